/*
 * Dialog button handler that returns the user to login after a password change. It starts the
 * login screen, then asks the application to finish its tracked activities.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cyrabex.qmm.account.LoginActivity;
import cyrabex.qmm.object.BaseApplication;

class ChangePwdLoginDialogListener implements android.content.DialogInterface.OnClickListener {
	final ChangePwdActivity activity;

	ChangePwdLoginDialogListener(ChangePwdActivity activity_) {
		super();
		activity = activity_;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivity.class);
		activity.startActivity(intent);
		BaseApplication.instance.finishAllActivities();
	}
}
