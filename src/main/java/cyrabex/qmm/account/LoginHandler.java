/*
 * Drives the login screen from numeric message codes posted by network callbacks and polling
 * runnables. Code 0 chains to 6, which starts the credential request with loginCallback; 7 issues
 * requestAsync with errorCallback. Code 8 saves login data, updates BaseApplication and leaves the
 * screen, while 2, 3, 5 and 9 reset the screen and show an error or dialog. Once the activity is
 * marked destroyed, every message only finishes it.
 */
package cyrabex.qmm.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import app.login.R;
import cyrabex.qmm.activity.TimeBarActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.ToastUtil;

final class LoginHandler extends Handler
{
	final LoginActivity activity;

	LoginHandler(LoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message param)
	{
		if (!this.activity.destroyed)
		{
			switch (param.what)
			{
			default:
				break;
			case 9:
				// Codes 9, 8, 2, 3 and 5 each reset the login state, hide the progress bar and
				// restore the button label before their own work.
				LoginActivity.resetLoginState(this.activity);
				this.activity.progressBar.setVisibility(4);
				this.activity.loginButton.setText(this.activity.getString(R.string.login));
				// Dialogs 4, 2 and 1 are removed before 4 is shown again, so the dialog is created
				// anew instead of being reused from the managed cache.
				this.activity.removeDialog(4);
				this.activity.removeDialog(2);
				this.activity.removeDialog(1);
				this.activity.showDialog(4);
				break;
			case 20:
				ToastUtil.show(this.activity, this.activity.getString(R.string.network_slowly));
				break;
			case 8:
				LoginActivity.resetLoginState(this.activity);
				this.activity.progressBar.setVisibility(4);
				this.activity.loginButton.setText(this.activity.getString(R.string.login));
				LoginActivity.saveLoginData(this.activity);
				BaseApplication.instance.onLoginSucceeded();
				// terminalids is copied only when present; otherwise the earlier
				// BaseApplication.terminalIds is kept.
				if (this.activity.responseData.get("terminalids") != null)
				{
					BaseApplication.terminalIds = ((String)this.activity.responseData.get("terminalids"));
					Logger.debug("terminalIds:" + BaseApplication.terminalIds);
				}
				BaseApplication.loginRequired = false;
				// Reader mode -1 opens the activity's next page and then finishes the other
				// activities; any other mode finishes them first and then starts TimeBarActivity.
				if (BaseApplication.dataEngine.getReaderMode() == -1)
				{
					LoginActivity.openNextPage(this.activity);
					BaseApplication.instance.finishActivitiesExceptPayment();
				}
				else
				{
					Intent localIntent = new Intent();
					BaseApplication.instance.finishActivitiesExceptPayment();
					localIntent.setClass(this.activity, TimeBarActivity.class);
					String need_update = null;
					if (this.activity.responseData.get("need_update") != null)
					{
						need_update = this.activity.responseData.get("need_update").toString();
					}
					// The value is compared through toString, so an Integer 1 and the string "1"
					// both mark the data as out of date; anything else leaves dataUpToDate
					// unchanged.
					if ((need_update != null) && (need_update.equals("1")))
					{
						BaseApplication.dataUpToDate = false;
					}
					this.activity.startActivity(localIntent);
				}
				break;
			case 2:
				LoginActivity.resetLoginState(this.activity);
				this.activity.progressBar.setVisibility(4);
				this.activity.loginButton.setText(this.activity.getString(R.string.login));
				// The update URL and news that LoginNetCallback stored in statusRecord are passed
				// as code and name, so statusRecord must already exist.
				BaseApplication.instance.showErrorDialog(this.activity, BaseApplication.statusRecord.getCode(), BaseApplication.statusRecord.getName(), true);
				break;
			case 3:
				LoginActivity.resetLoginState(this.activity);
				this.activity.progressBar.setVisibility(4);
				this.activity.removeDialog(4);
				this.activity.showDialog(4);
				this.activity.loginButton.setText(this.activity.getString(R.string.login));
				break;
			case 5:
				LoginActivity.resetLoginState(this.activity);
				this.activity.progressBar.setVisibility(4);
				this.activity.loginButton.setText(this.activity.getString(R.string.login));
				this.activity.removeDialog(4);
				this.activity.removeDialog(2);
				this.activity.removeDialog(1);
				// The alert text is the application's usercd_default parameter, not a value from
				// the response.
				CommonUtils.showAlert(this.activity, BaseApplication.instance.getParam("usercd_default"));
				break;
			case 0:
				// Code 0 is forwarded as 6, so both routes start the login request the same way.
				this.activity.handler.sendEmptyMessage(6);
				break;
			case 6:
				HashMap<String, String> map = new HashMap<String, String>();
				// The request takes the activity's current mobileNumber and password at the time
				// the message is handled.
				map.put("userName", this.activity.mobileNumber);
				map.put("password", this.activity.password);
				BaseApplication.instance.startRequest(this.activity, this.activity.handler, map, this.activity.loginCallback);
				break;
			case 7:
				BaseApplication.instance.requestAsync(this.activity, this.activity.errorCallback, this.activity.handler);
				break;
			}
		}
		else
		{
			this.activity.finish();
		}
	}
}
