/*
 * Sets up a WebView page. onCreate finds the WebView and its progress bar, stores the bar in the
 * WebView's tag for ActivityWebViewClient, hides the WebView until loading finishes, and loads
 * url.
 */
package cyrabex.qmm.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.login.R;
import cyrabex.qmm.object.BaseActivity;

/**
 * Webview基类
 */
public class WebViewActivity extends BaseActivity {

	protected WebView webView = null;
	protected String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires that a layout containing R.id.web_view is already set as the content view.
		webView = (WebView)findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(false);
		ProgressBar webProgressBar = (ProgressBar)findViewById(R.id.web_progressbar);
		webView.setTag(webProgressBar);
		webView.setVisibility(View.INVISIBLE);
		webView.setWebViewClient(new ActivityWebViewClient(this));
		// url has to be assigned before this onCreate runs, since it is loaded here at once.
		webView.loadUrl(url);
	}
}
