/*
 * Dialog click handler that does nothing but finish the UpdateKeysActivity passed to its
 * constructor, ignoring both arguments.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class UpdateKeysConfirmListener implements DialogInterface.OnClickListener{

	final UpdateKeysActivity activity;
	
	UpdateKeysConfirmListener(UpdateKeysActivity activity){
		this.activity=activity;
	}
	
	public final void onClick(DialogInterface dialog, int which){
		activity.finish();
	}
	
}
