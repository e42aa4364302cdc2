package cyrabex.qmm.fragment;

import android.content.Intent;
import android.view.View;

import cyrabex.qmm.activity.BalanceHistoryActivity;

/**
 * The balance button of the "my POS" screen: opens the saved balance queries, where a new query
 * starts.
 */
final class BalanceHistoryClickListener implements View.OnClickListener {

	final SettlementFragment fragment;

	BalanceHistoryClickListener(SettlementFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		fragment.startActivity(new Intent(fragment.getActivity(), BalanceHistoryActivity.class));
	}
}
