/*
 * Click handler for a dialog's cancel button: if an activity is current, it runs the shared dialog
 * action for the stored dialog title and dismisses the wrapped dialog; otherwise the click is
 * ignored.
 */
package cyrabex.qmm.object;

import android.view.View;

final class DialogCancelListener implements View.OnClickListener{

	final BaseApplication$MyAlertDialogFragment dialog;

	DialogCancelListener(BaseApplication$MyAlertDialogFragment dialog) {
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
