/*
 * Dialog button handler that opens the login screen from the acquiring screen it was built with,
 * leaving that screen in place underneath.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cyrabex.qmm.account.LoginActivity;

class AcquiringLoginDialogListener implements DialogInterface.OnClickListener {

	final AcquiringActivity activity;

	AcquiringLoginDialogListener(AcquiringActivity activity_) {
		activity = activity_;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
	}
}
