/*
 * Dialog button handler that asks the connection failure screen to open the card reader again
 * through its openReader method.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

class ConnectQposFailedRetryDialogListener implements DialogInterface.OnClickListener {

	final ConnectQposFailedActivity activity;

	ConnectQposFailedRetryDialogListener(ConnectQposFailedActivity activity_) {
		activity = activity_;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.openReader();
	}

}
