/*
 * Click handler for a dialog's confirm button; it acts like the cancel handler, running the shared
 * dialog action for the current activity and title and then dismissing the dialog, or doing
 * nothing when no activity is current.
 */
package cyrabex.qmm.object;

import android.view.View;

final class DialogConfirmListener implements View.OnClickListener{

	final BaseApplication$MyAlertDialogFragment dialog;

	DialogConfirmListener(BaseApplication$MyAlertDialogFragment dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		if(BaseApplication.currentActivity != null) {
			BaseApplication.handleDialogAction(BaseApplication.currentActivity, BaseApplication.dialogTitle);
            dialog.dialog.dismiss();
        }
	}
}
