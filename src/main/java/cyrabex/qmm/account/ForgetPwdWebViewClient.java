/*
 * Drives the forgot-password WebView. It shows and hides a progress bar kept as the WebView's tag
 * as pages load, answers an SSL error by cancelling that load and loading the reset-password page
 * instead, and decides whether a clicked link opens in place or in an outside app.
 */
package cyrabex.qmm.account;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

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
		// The tag is used only when its exact class is ProgressBar; a subclass, any other tag or
		// no tag leaves nothing to toggle.
		if ((localObject != null) && (localObject.getClass() == ProgressBar.class))
			((ProgressBar)localObject).setVisibility(4);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		Object localObject = this.activity.webView.getTag();
		// The bar becomes visible (0) when each load begins; onPageFinished and onReceivedError
		// set it to 4, INVISIBLE, which keeps its layout space.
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
		// cancel stops the page that failed the certificate check before the replacement page is
		// requested.
		handler.cancel();
		this.activity.webView.loadUrl("https://pay.example/mobile/account/resetpassword");
		super.onReceivedSslError(view, handler, error);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Links to the reset page's sites load in this same WebView, which exposes the activity to
		// page scripts; others open in an outside app. Returning true keeps the system from
		// handling them elsewhere.
		String host = Uri.parse(url).getHost();
		if ("merchant.example".equalsIgnoreCase(host) || "pay.example".equalsIgnoreCase(host))
			this.activity.webView.loadUrl(url);
		else
			try
			{
				// When no app can open the URL, the link is dropped and the method still returns
				// true.
				this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
			catch (ActivityNotFoundException e)
			{
				// 没有可处理该链接的应用
			}
		return true;
	}
}
