/*
 * Click handler that passes a REQUEST_DATA message straight to its SettlementFragment's
 * handleMessage, on the click's thread rather than through a Handler queue.
 */
package cyrabex.qmm.fragment;

import android.os.Message;
import android.view.View;

final class SettlementDetailClickListener implements View.OnClickListener {

	final SettlementFragment fragment;

	SettlementDetailClickListener(SettlementFragment paramSettlementFragment) {
		fragment = paramSettlementFragment;
	}

	/**
	 * Starts the settlement data request (REQUEST_DATA) on the fragment.
	 */
	public final void onClick(View paramView) {
		fragment.handleMessage(Message.obtain(null, SettlementFragment.REQUEST_DATA));
	}
}
