/*
 * Drives the page-loading indicator for WebViewActivity. Every link stays inside the activity's
 * WebView. When a page starts, the WebView is hidden and the progress bar shown; when it finishes
 * or fails, the reverse happens. The progress bar is found through the WebView's tag, which the
 * activity sets before attaching this client. If the tag is absent or not exactly a ProgressBar,
 * only the WebView's visibility changes.
 */
package cyrabex.qmm.view;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * 用于Activity中的WebViewClient<br>
 * 主要负责进度条的变化，只是给与一个加载和结束的状态
 */
final class ActivityWebViewClient extends WebViewClient {

	final WebViewActivity activity;
	ActivityWebViewClient(WebViewActivity activity){
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loads the link in the activity's own WebView and returns true, so the URL is not handed
		// to another app.
		activity.webView.loadUrl(url);
		return true;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.webView.setVisibility(View.INVISIBLE);
		// 表示开始加载了
		Object temp = activity.webView.getTag();
		// getClass() == ProgressBar.class matches only a plain ProgressBar, not a subclass of it.
		if(temp != null
				&& temp.getClass() == ProgressBar.class){
			((ProgressBar)temp).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		activity.webView.setVisibility(View.VISIBLE);
		Object temp = activity.webView.getTag();
		// 表示加载结束
		if(temp != null
				&& temp.getClass() == ProgressBar.class){
			((ProgressBar)temp).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		// 加载错误了也应该让它显示
		activity.webView.setVisibility(View.VISIBLE);
		Object temp = activity.webView.getTag();
		// 表示加载结束
		if(temp != null
				&& temp.getClass() == ProgressBar.class){
			((ProgressBar)temp).setVisibility(View.INVISIBLE);
		}
	}
}
