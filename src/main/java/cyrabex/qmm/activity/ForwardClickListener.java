/*
 * Moves the business-record web view one page forward; with no forward history the tap does
 * nothing.
 */
package cyrabex.qmm.activity;

import android.view.View;

/**
 * Browser forward button of the business-record page.
 */
final class ForwardClickListener implements View.OnClickListener {
	final BusinessRecordActivity activity;

	ForwardClickListener(BusinessRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.webView.canGoForward())
			activity.webView.goForward();
	}
}
