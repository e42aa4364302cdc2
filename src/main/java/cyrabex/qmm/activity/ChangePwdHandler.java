/*
 * Receives the result codes posted by the background password-change task and updates the
 * change-password screen on this handler's thread. Code 1 is success: the spinner is hidden and
 * the trimmed new password is stored on the merchant data. If a password is already remembered, it
 * is re-saved as the encrypted, hex-encoded new password, and then the screen closes. Code 2 is
 * failure and chooses an error dialog from the response code.
 */
package cyrabex.qmm.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.login.R;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.CryptoUtil;
import cyrabex.qmm.util.ToastUtil;

class ChangePwdHandler extends Handler {
	final ChangePwdActivity activity;

	ChangePwdHandler(ChangePwdActivity activity_) {
		activity = activity_;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.progressBar.setVisibility(View.INVISIBLE);
			activity.submitButton.setText(activity
					.getString(R.string.ok));
			
			ToastUtil.show(activity, activity
					.getString(R.string.change_pwd_success));
			String newPassword=activity.newPwdInput.getText().toString().trim();
			BaseApplication.instance.merchantData.setPassword(newPassword);
			
			String sessionKey=BaseApplication.dataEngine.getPwd();
			// The saved password is replaced only when one already exists, so users who never
			// saved one do not start having it stored.
			if(sessionKey != null && !sessionKey.trim().equals("")){
				// key used to encrypt the stored password
				byte[] sessionkeyByte={0, 0, 0, 0, 0, 0, 0, 0};
				byte tempbyte[] = CryptoUtil.encrypt(sessionkeyByte, newPassword.getBytes());
				String ss= CommonUtils.bytesToHex(tempbyte);
				BaseApplication.dataEngine.setPwd(ss);
			}
			
			activity.finish();
			break;

		case 2:
			activity.progressBar.setVisibility(View.INVISIBLE);
			activity.submitButton.setText(activity
					.getString(R.string.ok));
			// Response code 1117 shows dialog 5. Any other failure shows dialog 2, including a
			// timeout or an exception that left no respCode.
			if (activity.responseParams.get("respCode") != null
					&& activity.responseParams.get(
							"respCode")
							.toString()
							.equalsIgnoreCase(
									"1117")) {
				activity.showDialog(5);
			} else {
				activity.showDialog(2);
			}
			break;
		}
	}
}
