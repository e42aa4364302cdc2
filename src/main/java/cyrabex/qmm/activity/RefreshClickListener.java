/*
 * Reloads the page now shown in the business-record web view, which after navigation may differ
 * from the page first loaded.
 */
package cyrabex.qmm.activity;

import android.view.View;

/**
 * Browser refresh button of the business-record page.
 */
final class RefreshClickListener implements View.OnClickListener {
	final BusinessRecordActivity activity;

	RefreshClickListener(BusinessRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.webView.reload();
	}
}
