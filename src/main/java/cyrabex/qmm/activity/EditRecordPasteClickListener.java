/*
 * Click handler that plays the record editor's hide animation on the picker, but only while the
 * picker is visible, so repeated clicks do not replay it.
 */
package cyrabex.qmm.activity;

import android.view.View;
import android.view.View.OnClickListener;

class EditRecordPasteClickListener implements OnClickListener {
	final EditRecordActivity activity;

	EditRecordPasteClickListener(EditRecordActivity activity_) {
		super();
		activity = activity_;
	}

	@Override
	public void onClick(View v) {
		if (activity.pickerContainer.getVisibility() == View.VISIBLE) {
			activity.pickerContainer.startAnimation(activity.hideAnimation);
		}
	}
}
