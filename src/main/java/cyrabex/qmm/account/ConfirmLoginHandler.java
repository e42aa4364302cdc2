/*
 * Carries ConfirmLoginActivity's login flow on the thread that created it. Message 6 sends the
 * stored credentials, 0 re-posts 6, and 7 starts requestAsync. Messages 2, 3, 5 and 9 clear
 * loginInProgress and reset the button and progress bar before showing an error. Message 8 stores
 * the reply as merchant data and requests device info, and 20 shows a toast. Once the activity is
 * destroyed, every message only finishes it.
 */
package cyrabex.qmm.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.HashMap;

import app.login.R;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.ToastUtil;

final class ConfirmLoginHandler extends Handler {
	final ConfirmLoginActivity activity;

	ConfirmLoginHandler(ConfirmLoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (!activity.destroyed) {

			switch (msg.what) {

			case 0:

				activity.handler.sendEmptyMessage(6);

				return;

			case 2:

				activity.loginInProgress = false;
				activity.progressBar.setVisibility(View.INVISIBLE);
				activity.loginButton.setText(activity.getString(R.string.next_step));
				BaseApplication.instance.showErrorDialog(activity, BaseApplication.statusRecord.getCode(),
						BaseApplication.statusRecord.getName(), true);
				return;

			case 3:

				activity.loginInProgress = false;
				activity.progressBar.setVisibility(View.INVISIBLE);

				// removeDialog before showDialog discards the cached dialog 4, so onCreateDialog
				// rebuilds its text from the new responseData.
				activity.removeDialog(4);
				activity.showDialog(4);
				activity.loginButton.setText(activity.getString(R.string.next_step));

				return;

			case 5:

				activity.loginInProgress = false;
				activity.progressBar.setVisibility(View.INVISIBLE);
				activity.loginButton.setText(activity.getString(R.string.next_step));
				// Dialogs 4, 2 and 1 are discarded so none of them stays cached when the alert
				// with the usercd_default text appears.
				activity.removeDialog(4);
				activity.removeDialog(2);
				activity.removeDialog(1);
				CommonUtils.showAlert(activity, BaseApplication.instance.getParam("usercd_default"));

				return;

			case 6:

				// Sends the credentials captured by submitLogin; the reply comes back through
				// loginCallback.
				HashMap<String, String> data = new HashMap();
				data.put("userName", activity.mobileNumber);
				data.put("password", activity.password);
				BaseApplication.instance.startRequest(activity, activity.handler, data, activity.loginCallback);

				return;

			case 7:

				BaseApplication.instance.requestAsync(activity, activity.errorCallback, activity.handler);

				return;

			case 8:

				activity.loginInProgress = false;
				activity.loginButton.setText(activity.getString(R.string.next_step));

				// Stores the same merchant fields as saveLoginData: a missing "groupid" leaves the
				// group id alone and a missing "mchntnm" stores "". onLoginSucceeded runs before
				// requestDeviceInfo sends udid and openid.
				String userId = (String) activity.responseData.get("userID");
				
				String groupId = null;
				
				if (activity.responseData.get("groupid") != null)
				{
					groupId = (String) activity.responseData.get("groupid");
				}
				
				BaseApplication.instance.merchantData.setUserId(userId);
				BaseApplication.instance.merchantData.setUserName(activity.mobileNumber);
				BaseApplication.instance.merchantData.setPassword(activity.password);
				
				if (groupId != null)
				{
					BaseApplication.instance.merchantData.setGroupId(groupId);
					Logger.debug("Login groupId:" + groupId);
				}

				String merchantName_str = "";

				if (activity.responseData.get("mchntnm") != null) {
					merchantName_str = (String) activity.responseData.get("mchntnm");
				}

				BaseApplication.instance.merchantData.setMerchantName(merchantName_str);

				BaseApplication.instance.onLoginSucceeded();

				activity.requestDeviceInfo();

				return;

			case 9:

				activity.loginInProgress = false;
				activity.progressBar.setVisibility(View.INVISIBLE);
				activity.loginButton.setText(activity.getString(R.string.next_step));
				activity.removeDialog(4);
				activity.removeDialog(2);
				activity.removeDialog(1);
				activity.showDialog(4);

				return;

			case  20:
				String onlyfun = activity.getString(R.string.only_fun);
				ToastUtil.show(activity, onlyfun);
				break;

			// Any other code, such as 1 or 4, is ignored.
			default:
				return;
			}
		} else {
			activity.finish();
		}
	}
}
