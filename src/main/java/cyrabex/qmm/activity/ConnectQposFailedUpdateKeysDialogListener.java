/*
 * Dialog button handler that moves from the connection failure screen to UpdateKeysActivity. It
 * starts that screen, then finishes the failure screen, so Back does not return to it.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;
import android.content.Intent;

class ConnectQposFailedUpdateKeysDialogListener implements DialogInterface.OnClickListener {

	final ConnectQposFailedActivity activity;

	ConnectQposFailedUpdateKeysDialogListener(ConnectQposFailedActivity activity_) {
		activity = activity_;
	}

	public void onClick(DialogInterface dialog, int which) {

		Intent intent =new Intent(activity, UpdateKeysActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
