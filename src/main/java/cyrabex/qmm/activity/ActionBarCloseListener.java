package cyrabex.qmm.activity;

import android.view.View;

import cyrabex.qmm.util.CommonUtils;

/**
 * Hides the keyboard and closes the cash record screen.
 */
final class ActionBarCloseListener implements View.OnClickListener {
	final CashRecordActivity activity;

	ActionBarCloseListener(CashRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		CommonUtils.hideKeyboard(activity);
		activity.finish();
	}
}
