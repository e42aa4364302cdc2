/*
 * Main-thread dispatcher for the message codes that UpdateKeyActivity's worker threads send,
 * turning each into a screen action. Bluetooth enabled (3) leads to reader init; activation (5,
 * then 6, 7 or 12) leads to an error dialog, activateReader or the success screen; injection (10
 * or 11) opens SettingsResultActivity with a false or true result.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import app.login.R;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.ToastUtil;

final class UpdateKeyHandler extends Handler{
	final UpdateKeyActivity activity;

	
	UpdateKeyHandler( UpdateKeyActivity activity){
		this.activity=activity;
	}
	
	public final void handleMessage(Message msg) {
		// Any message arriving after destroy or while dialogShowing is set is discarded, not
		// deferred.
		if (activity.destroyed || activity.dialogShowing)
			return;
		switch (msg.what) {

		case 3: // Enabled bt
			activity.macAddress = BaseApplication.dataEngine.getBlueDeviceMac();
			UpdateKeyActivity.startReaderInit(activity);
			break;
		case 4:
			ToastUtil.show(activity, activity.getResources()
					.getString(R.string.reader_error));
			activity.finish();
			break;
		case 1:
			activity.startReaderSetup();
			break;
		case 5:
			activity.statusText.setText(R.string.active_loading);
			break;
		case 6:
			// respCode 1117 shows dialog 2; any other code, or none (as after the empty map set on
			// an exception), shows dialog 6.
			String errCode = null;
			if (activity.keyResponse.get("respCode") != null)
				errCode = (String) activity.keyResponse.get("respCode");
			if (errCode != null && !errCode.equalsIgnoreCase("1117"))
			{
				activity.showDialog(6);
			} else {
				if (errCode == null)
					activity.showDialog(6);
				else
					activity.showDialog(2);
			}
			break;
		case 7:
			activity.activateReader();
			break;
		case 8:
			activity.showDialog(6);
			break;
		case 9:
			boolean flagPend = false;
			// Key update starts only for appState 0 or 1 with an active reader, or for appState 2;
			// any other appState never starts it.
			if (BaseApplication.appState == 0
					|| BaseApplication.appState == 1) {
				if (!activity.isReaderActive() || activity.dialogShowing)
					flagPend = true;
			} else if (BaseApplication.appState == 2) {
				if (activity.dialogShowing)
					flagPend = true;
			} else {
				flagPend = true;
			}
			if (!flagPend)
				UpdateKeyActivity.startKeyUpdate(activity);
			break;
		// Injection succeeded: the result screen starts first, then a first run (isFirst) finishes
		// all activities and any other run only the pending ones.
		case 11:
			Intent intentdf = new Intent(activity,
					SettingsResultActivity.class);
			intentdf.putExtra("result", "true");
			intentdf.putExtra("isFirst", activity.isFirst);
			activity.startActivity(intentdf);
			if (activity.isFirst)
				BaseApplication.instance.finishAllActivities();
			else
				BaseApplication.instance.finishPendingActivities();
			break;
		case 12:
			// Activation needed no update, so only the reader mode is saved here, while in case 11
			// the inject task saved it.
			BaseApplication.dataEngine.setReaderMode(BaseApplication.appState);
			Intent intentk = new Intent(activity,
					SettingsResultActivity.class);
			intentk.putExtra("result", "true");
			intentk.putExtra("isFirst", activity.isFirst);
			activity.startActivity(intentk);
			if (activity.isFirst)
				BaseApplication.instance.finishAllActivities();
			else
				BaseApplication.instance.finishPendingActivities();
			break;
		case 2:
			ToastUtil.show(activity, activity.getResources()
					.getString(R.string.reader_timeout));
			activity.finish();
			break;
		// Injection failed: this screen finishes after the false-result screen is started.
		case 10:
			Map<String, String> event = new HashMap<String, String>();
			event.put("userid",
					BaseApplication.instance.merchantData.getUserId());
			event.put("datetime", CommonUtils.getCurrentDateTimeMinute());
			Intent intenti = new Intent(activity,
					SettingsResultActivity.class);
			intenti.putExtra("result", "false");
			intenti.putExtra("isFirst", activity.isFirst);
			activity.startActivity(intenti);
			activity.finish();
			break;
		}
	}
}
