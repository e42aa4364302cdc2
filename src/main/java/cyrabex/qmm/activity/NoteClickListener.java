package cyrabex.qmm.activity;

import android.view.View;

import cyrabex.qmm.util.CommonUtils;

/**
 * The add button: hides the keyboard, checks the form and saves the record.
 */
final class NoteClickListener implements View.OnClickListener {
	final CashRecordActivity activity;

	NoteClickListener(CashRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		CommonUtils.hideKeyboard(activity);
		CashRecordActivity.commitRecord(activity);
	}
}
