package cyrabex.qmm.activity;

import android.widget.TextView;

/**
 * Row views of a saved balance query.
 */
final class BalanceHistoryViewHolder {
	final BalanceHistoryActivity activity;
	TextView orderNoView;
	TextView amountView;
	TextView timeView;

	BalanceHistoryViewHolder(BalanceHistoryActivity activity) {
		this.activity = activity;
	}
}
