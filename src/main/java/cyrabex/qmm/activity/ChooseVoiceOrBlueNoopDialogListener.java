/*
 * Dialog button handler for the reader-type chooser that does nothing, so the dialog just closes.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

class ChooseVoiceOrBlueNoopDialogListener implements DialogInterface.OnClickListener {
	final ChooseVoiceOrBlueActivity activity;

	ChooseVoiceOrBlueNoopDialogListener(ChooseVoiceOrBlueActivity activity_) {
		 super();
		 activity = activity_; 
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
