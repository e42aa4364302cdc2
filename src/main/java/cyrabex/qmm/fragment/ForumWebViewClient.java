/*
 * Follows the forum page load for the fragment it reaches through its CookieSyncTask. When a page
 * starts, it hides the WebView, closes the sliding menu and shows a loading dialog, creating one
 * only if none exists. When the page finishes, it shows either the WebView or the error card
 * depending on network state and drops the dialog. A load error shows both views and drops the
 * dialog, and tapped links load in the same WebView.
 */
package cyrabex.qmm.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.view.LoadingDialog;

final class ForumWebViewClient extends WebViewClient {
	final CookieSyncTask task;

	ForumWebViewClient(CookieSyncTask cookieSyncTsk) {
		super();
		task = cookieSyncTsk;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		// Views are toggled only while the activity exists and is not finishing, but the dialog is
		// released in either case.
		if (task.fragment.getActivity() != null
				&& !task.fragment.getActivity().isFinishing()) {
			if (!CommonUtils.isNetworkAvailable(this.task.fragment
					.getActivity())) {
				this.task.fragment.webView.setVisibility(View.INVISIBLE);
				this.task.fragment.errorView.setVisibility(View.VISIBLE);
			} else {
				this.task.fragment.webView.setVisibility(View.VISIBLE);
				this.task.fragment.errorView.setVisibility(View.INVISIBLE);
			}
		}
		if (this.task.fragment.loadingDialog != null) {
			this.task.fragment.loadingDialog.dismiss();
			// Clearing the field makes the next onPageStarted create a fresh dialog.
			this.task.fragment.loadingDialog = null;
		}
	}

	@Override
	public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
		task.fragment.webView.setVisibility(View.INVISIBLE);
		// With no current activity no dialog is shown, though the WebView is still hidden.
		if (BaseApplication.currentActivity != null) {
			CommonUtils.closeSlidingMenu(BaseApplication.currentActivity);
			if (this.task.fragment.loadingDialog == null) {
				this.task.fragment.loadingDialog = LoadingDialog
						.showProgress(this.task.fragment.getActivity());
				LoadingDialog.setMessage("");
			}
			this.task.fragment.loadingDialog.show();
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		this.task.fragment.webView.setVisibility(View.VISIBLE);
		if (this.task.fragment.loadingDialog != null) {
			this.task.fragment.loadingDialog.dismiss();
			this.task.fragment.loadingDialog = null;
		}
		this.task.fragment.errorView.setVisibility(View.VISIBLE);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loading the URL here keeps link navigation inside this WebView.
		this.task.fragment.webView.loadUrl(url);
		return true;
	}
}
