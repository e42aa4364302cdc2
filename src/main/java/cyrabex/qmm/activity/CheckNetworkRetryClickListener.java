/*
 * Retry-button handler that hands the click to the network-check screen's closeByNetworkType
 * method.
 */
package cyrabex.qmm.activity;

import android.view.View;
import android.view.View.OnClickListener;

class CheckNetworkRetryClickListener implements OnClickListener {
	final CheckNetworkActivity activity;

	CheckNetworkRetryClickListener(CheckNetworkActivity activity_) {
		super();
		activity = activity_;
	}

	public final void onClick(View v) {
		activity.closeByNetworkType();
	}
}
