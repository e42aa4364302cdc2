/*
 * WebView download callback; only the URL is used, and it is passed to whatever app claims
 * ACTION_VIEW for it.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.net.Uri;

/**
 * Hands downloads of the business-record page to the system viewer.
 */
final class DownloadListener implements android.webkit.DownloadListener {
	final BusinessRecordActivity activity;

	DownloadListener(BusinessRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// With no such app, startActivity throws ActivityNotFoundException.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
