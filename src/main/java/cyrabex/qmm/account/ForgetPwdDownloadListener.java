package cyrabex.qmm.account;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download link of the reset-password page to an app that can view it.
 */
final class ForgetPwdDownloadListener implements DownloadListener
{
	final ForgetPwdActivity activity;

	ForgetPwdDownloadListener(ForgetPwdActivity param)
	{
		this.activity = param;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
	{
		this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
