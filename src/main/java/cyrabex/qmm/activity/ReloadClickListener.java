/*
 * Steps the business-record web view back one page; with no back history the tap does nothing and
 * the screen stays open.
 */
package cyrabex.qmm.activity;

import android.view.View;

/**
 * Browser back button of the business-record page.
 */
final class ReloadClickListener implements View.OnClickListener {
	final BusinessRecordActivity activity;

	ReloadClickListener(BusinessRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.webView.canGoBack())
			activity.webView.goBack();
	}
}
