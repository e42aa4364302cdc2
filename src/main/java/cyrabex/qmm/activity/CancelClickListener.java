package cyrabex.qmm.activity;

import android.view.View;

/**
 * Cancel button of the icon chooser: finishes without a result.
 */
final class CancelClickListener implements View.OnClickListener {
	final CashPicChooseActivity activity;

	CancelClickListener(CashPicChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
