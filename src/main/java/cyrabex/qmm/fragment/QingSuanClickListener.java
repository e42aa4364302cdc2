/*
 * Click handler that logs the QMM_CLICKED_QINGSUAN event and then has the SettlementFragment load
 * its data again through loadData.
 */
package cyrabex.qmm.fragment;

import android.view.View;

import cyrabex.qmm.util.EventLogger;

final class QingSuanClickListener implements View.OnClickListener {

	final SettlementFragment fragment;

	QingSuanClickListener(SettlementFragment paramSettlementFragment) {
		fragment = paramSettlementFragment;
	}

	public final void onClick(View paramView) {
		EventLogger.onEvent(fragment.getActivity(), "QMM_CLICKED_QINGSUAN");
		fragment.loadData();
	}
}
