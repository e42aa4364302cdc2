package cyrabex.qmm.activity;

import android.view.View;

/**
 * Hides the time panel when the watched field gains focus.
 */
final class GrossProfitFocusListener implements View.OnFocusChangeListener {
	final CashRecordActivity activity;

	GrossProfitFocusListener(CashRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus && activity.filterPanel.getVisibility() == View.VISIBLE) {
			activity.filterPanel.setVisibility(View.GONE);
		}
	}
}
