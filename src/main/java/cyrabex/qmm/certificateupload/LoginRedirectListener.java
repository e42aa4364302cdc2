package cyrabex.qmm.certificateupload;

import android.content.DialogInterface;
import android.content.Intent;

import cyrabex.qmm.account.LoginActivity;
import cyrabex.qmm.object.BaseApplication;

/**
 * OK handler for the non-cancelable dialog 98: starts LoginActivity with "fromExit" set to true.
 * Then it asks the application to finish all of its activities, this screen included.
 */
final class LoginRedirectListener implements DialogInterface.OnClickListener {
	final CertificateUploadActivity uploadActivity;

	LoginRedirectListener(CertificateUploadActivity activity) {
		this.uploadActivity = activity;
	}

	@Override
	public final void onClick(DialogInterface d, int b) {
		Intent intent = new Intent();
    	intent.setClass(uploadActivity, LoginActivity.class);
    	intent.putExtra("fromExit", true);  
    	uploadActivity.startActivity(intent);  
    	BaseApplication.instance.finishAllActivities();
	}
}
