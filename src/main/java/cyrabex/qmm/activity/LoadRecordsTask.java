/*
 * Loads the business-record page on the UI thread: doInBackground does nothing, and onPostExecute
 * builds the URL, copies the cached token into the WebView cookie store, installs a client that
 * drives the progress views, then loads the page.
 */
package cyrabex.qmm.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cyrabex.qmm.object.BaseApplication;

/**
 * Syncs the session cookie, then loads the business-record page of the selected account (its
 * openid appended as the forum page does) with a loading dialog.
 */
final class LoadRecordsTask extends AsyncTask<Void, Void, Void> {
	final BusinessRecordActivity activity;

	LoadRecordsTask(BusinessRecordActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		// No separator is added, so any ? or & has to be part of the address LoadThread stored.
		activity.url = BaseApplication.emptyStringA + "openid=" + BaseApplication.getSelectedAccount();
		String sessionCookie = BaseApplication.instance.cachedToken;
		if (sessionCookie != null) {
			// createInstance must precede getInstance; sync pushes the cookie out before the load.
			CookieSyncManager.createInstance(activity);
			CookieManager.getInstance().setCookie(activity.url, sessionCookie);
			CookieSyncManager.getInstance().sync();
		}
		// Set before loadUrl so the first page's start and finish events reach this client.
		activity.webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				BusinessRecordActivity.showProgress(activity);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				BusinessRecordActivity.hideProgress(activity);
				activity.progressView.setVisibility(View.GONE);
				activity.webView.setVisibility(View.VISIBLE);
			}
		});
		activity.webView.loadUrl(activity.url);
	}
}
