/*
 * Close-button handler for the record editor that hides the soft keyboard before finishing the
 * screen, so the keyboard does not stay on screen.
 */
package cyrabex.qmm.activity;

import android.view.View;
import android.view.View.OnClickListener;

import cyrabex.qmm.util.CommonUtils;

class EditRecordCloseClickListener implements OnClickListener {
	final EditRecordActivity activity;

	EditRecordCloseClickListener(EditRecordActivity activity_) {
		super();
		activity = activity_;
	}

	@Override
	public void onClick(View v) {

		CommonUtils.hideKeyboard(activity);
		activity.finish();

	}
}
