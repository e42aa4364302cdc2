package cyrabex.qmm.activity;

import android.view.View;

import cyrabex.qmm.util.CommonUtils;

/**
 * Hides the keyboard and closes the cash record screen.
 */
final class BackClickListener2 implements View.OnClickListener {
	final CashRecordActivity activity;

	BackClickListener2(CashRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		CommonUtils.hideKeyboard(activity);
		activity.finish();
	}
}
