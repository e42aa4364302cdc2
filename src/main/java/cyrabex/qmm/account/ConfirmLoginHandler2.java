/*
 * Handles messages for the confirm-login activity, always hiding its progress bar first and then
 * choosing a toast by message code. Code 1 carries a bundle with a result flag; on success it
 * copies terminal ids from the activity's responseData into BaseApplication, clears loginRequired
 * and opens the time bar. Codes 2, 3, 4 and 8 report network, connection or HTTP errors, 6 shows
 * nothing, and any other code shows the busy message.
 */
package cyrabex.qmm.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.login.R;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.ToastUtil;

final class ConfirmLoginHandler2 extends Handler
{
	final ConfirmLoginActivity activity;

	ConfirmLoginHandler2(ConfirmLoginActivity param)
	{
		this.activity = param;
	}

	@Override
	public final void handleMessage(Message param)
	{
		Bundle localBundle = param.getData();
		this.activity.progressBar.setVisibility(4);
		switch (param.what)
		{
		default:
			ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.sysBuzy));
			break;
		case 1:
			if ((localBundle != null) && (localBundle.containsKey("json_cache_key")))
			{
				this.activity.unusedText = localBundle.getString("json_cache_key");
				// The "success" entry must be present or equals throws; any value other than
				// "success" shows the failure toast.
				if (localBundle.getString("success").equals("success"))
				{
					ToastUtil.show(this.activity, "绑定成功");

					if (this.activity.responseData.get("terminalids") != null)
					{
						BaseApplication.terminalIds = ((String)this.activity.responseData.get("terminalids"));
						Logger.debug("terminalIds:" + BaseApplication.terminalIds);
					}
					BaseApplication.loginRequired = false;
					ConfirmLoginActivity.openTimeBar(this.activity);
				}
				else
				{
					ToastUtil.show(this.activity, "bangding 失败，请重试");
				}
			}
			break;
		case 6:
			break;
		case 2:
			ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.netError));
			break;
		case 4:
			// Only HTTP 401, 404 and 500 get a toast; any other status, or a missing key that
			// getInt reads as 0, shows nothing.
			if (401 == localBundle.getInt("http_error"))
				ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.validateError));
			else if (404 == localBundle.getInt("http_error"))
				ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.noAvaliableData));
			else if (500 == localBundle.getInt("http_error"))
				ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.sysBuzy));
			break;
		case 3:
			ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.cannotConnectServer));
			break;
		case 8:
			ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.cannotConnectServer));
			break;
		}
	}
}
