/*
 * Dialog button handler for the change-password screen whose click does nothing, so the dialog
 * just closes with no further action.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

class ChangePwdNoopDialogListener implements android.content.DialogInterface.OnClickListener {
	final ChangePwdActivity activity;

	ChangePwdNoopDialogListener(ChangePwdActivity activity_) {
		super();
		activity = activity_;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
	}
}
