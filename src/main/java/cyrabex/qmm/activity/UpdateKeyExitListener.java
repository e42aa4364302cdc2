/*
 * Finishes the UpdateKeyActivity it holds when any button of the dialog it is set on is pressed.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class UpdateKeyExitListener implements DialogInterface.OnClickListener {
	final UpdateKeyActivity activity;

	
	UpdateKeyExitListener( UpdateKeyActivity activity){
		this.activity=activity;
	}
	
	public final void onClick(DialogInterface dialog, int which){
		 activity.finish();
	}
}
