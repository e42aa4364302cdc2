package cyrabex.qmm.account;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Keeps every page load inside the WebView and shows or hides a ProgressBar kept as the WebView's
 * tag.
 */
final class ForgetPwdWebViewClient extends WebViewClient
{
	final ForgetPwdActivity activity;

	ForgetPwdWebViewClient(ForgetPwdActivity param)
	{
		this.activity = param;
	}

	@Override
	public final void onPageFinished(WebView view, String url)
	{
		Object localObject = this.activity.webView.getTag();
		// The tag is used only when its class is exactly ProgressBar. Subclasses and other tags
		// are ignored.
		if ((localObject != null) && (localObject.getClass() == ProgressBar.class))
			((ProgressBar)localObject).setVisibility(4);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		Object localObject = this.activity.webView.getTag();
		if ((localObject != null) && (localObject.getClass() == ProgressBar.class))
			((ProgressBar)localObject).setVisibility(0);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		Object localObject = this.activity.webView.getTag();
		if ((localObject != null) && (localObject.getClass() == ProgressBar.class))
			((ProgressBar)localObject).setVisibility(4);
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
	{
		// Cancels the failing load, then loads the reset-password page again.
		handler.cancel();
		this.activity.webView.loadUrl("https://pay.example/mobile/account/resetpassword");
		super.onReceivedSslError(view, handler, error);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Links load in this same WebView. Returning true keeps the system from handling them
		// elsewhere.
		this.activity.webView.loadUrl(url);
		return true;
	}
}
