/*
 * Dialog button handler that starts LoginActivity from the UpdateKeyActivity and then calls
 * finishAllActivities on the application instance; the dialog and button index are ignored.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cyrabex.qmm.account.LoginActivity;
import cyrabex.qmm.object.BaseApplication;

final class LoginRedirectListener implements DialogInterface.OnClickListener {
	final UpdateKeyActivity activity;

	
	LoginRedirectListener( UpdateKeyActivity activity){
		this.activity=activity;
	}
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivity.class);
		activity.startActivity(intent);

		BaseApplication.instance.finishAllActivities();
	}
}
