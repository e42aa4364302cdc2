/*
 * Keeps every link inside the given WebView and swaps the view with a progress bar while a page
 * loads. The bar is found through the WebView's tag, so the caller must set a ProgressBar as that
 * tag; without one, only the WebView's visibility changes. The page is hidden when loading starts
 * and shown again when it finishes or fails.
 */
package cyrabex.qmm.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

class CheckNetworkWebViewClient extends WebViewClient {
	private final WebView webView;
	final CheckNetworkActivity activity;

	CheckNetworkWebViewClient(CheckNetworkActivity context, WebView webView) {
		super();
		activity = context;
		this.webView = webView;
	}

	public final void onPageFinished(WebView view, String url) {
		webView.setVisibility(View.VISIBLE);
		Object tag = webView.getTag();
		if (tag != null) {
			// The class must match exactly, so a subclass of ProgressBar set as the tag is
			// ignored.
			if (tag.getClass() == ProgressBar.class) {
				ProgressBar bar = (ProgressBar) tag;
				bar.setVisibility(View.INVISIBLE);
			}
		}
	}

	public final void onPageStarted(WebView view, String url, Bitmap faviconA) {
		webView.setVisibility(View.INVISIBLE);
		Object tag = webView.getTag();

		if (tag != null && tag.getClass() == ProgressBar.class) {
			ProgressBar bar = (ProgressBar) tag;
			bar.setVisibility(View.VISIBLE);
		}
	}

	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		webView.setVisibility(View.VISIBLE);

		Object tag = webView.getTag();

		if (tag != null) {
			if (tag.getClass() == ProgressBar.class) {
				ProgressBar bar = (ProgressBar) tag;
				bar.setVisibility(View.INVISIBLE);
			}
		}
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps navigation in this view instead of handing
		// it to an outside browser.
		webView.loadUrl(url);
		return true;
	}
}
