/*
 * Dialog button handler that finishes the given UpdateKeyActivity, ignoring which dialog and which
 * button fired it.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class UpdateKeyCloseListener implements DialogInterface.OnClickListener {
	final UpdateKeyActivity activity;

	
	UpdateKeyCloseListener( UpdateKeyActivity activity){
		this.activity=activity;
	}
	
	public final void onClick(DialogInterface dialog, int which){
		 activity.finish();
	}
}
