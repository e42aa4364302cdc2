/*
 * Main-thread dispatcher for UpdateKeysActivity's worker messages: 22, sent once Bluetooth is
 * enabled, starts reader init; 7 may start the key update; 11 activates the reader; 6 shows dialog
 * 6. Injection results open UpdateResultActivity with result false (8) or true (9) and finish this
 * screen, while 14 and 2 toast a reader timeout or error and finish.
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

final class UpdateKeysHandler extends Handler {

	final UpdateKeysActivity activity;

	UpdateKeysHandler(UpdateKeysActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Any message arriving after destroy or while dialogShowing is set is discarded, not
		// deferred.
		if (activity.destroyed||activity.dialogShowing)
			return;
		switch (msg.what) {
		case 22:
			activity.macAddress = BaseApplication.dataEngine.getBlueDeviceMac();
			UpdateKeysActivity.startReaderInit(activity);
			break;
		case 14:
			ToastUtil.show(activity, activity.getResources()
					.getString(R.string.reader_timeout));

			activity.finish();
			break;

		case 7:
			// startKeyUpdate runs only for appState 0 or 1 with an active reader and no dialog, or
			// appState 2 with no dialog.
			boolean flagPend = false;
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
				UpdateKeysActivity.startKeyUpdate(activity);
			break;
		case 8:
			Map<String, String> event = new HashMap<String, String>();
			event.put("userid",
					BaseApplication.instance.merchantData.getUserId());
			event.put("datetime", CommonUtils.getCurrentDateTimeMinute());
			Intent intent1 = new Intent(activity,
					UpdateResultActivity.class);
			intent1.putExtra("result", "false");
			activity.startActivity(intent1);
			activity.finish();
			break;
		case 9:
			Intent intentdf = new Intent(activity,
					UpdateResultActivity.class);
			intentdf.putExtra("result", "true");
			// Unlike UpdateKeyHandler, success here finishes only this screen, with no isFirst
			// branch.
			activity.startActivity(intentdf);
			activity.finish();
			break;
		case 2:
			ToastUtil.show(activity, activity.getResources()
					.getString(R.string.reader_error));
			activity.finish();
			break;
		case 6:
			activity.showDialog(6);
			break;
		case 11:
			activity.activateReader();
			break;
		}

	}
}
