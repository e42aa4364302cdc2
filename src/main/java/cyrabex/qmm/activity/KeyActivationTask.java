/*
 * Runs the activation request on a worker thread and reports the outcome to UpdateKeyActivity's
 * handler as message codes. It first sends 5, builds an Active request from the stored merchant
 * credentials and the activity's pid, tid and terminalData, and keeps the parsed map in
 * keyResponse. A timeout, an error flag or any exception sends 6; otherwise need_update equal to
 * "0" sends 12, and any other value or none sends 7.
 */
package cyrabex.qmm.activity;

import android.os.Looper;

import java.util.HashMap;

import cyrabex.qmm.model.management.Active;
import cyrabex.qmm.object.BaseApplication;

final class KeyActivationTask implements Runnable {

	final UpdateKeyActivity activity;

	KeyActivationTask(UpdateKeyActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			Looper.prepare();
			activity.handler.sendEmptyMessage(5);
			Active active = new Active(activity,
					BaseApplication.instance.merchantData
							.getUserName(),
					BaseApplication.instance.merchantData
							.getPassword(), activity.pid, activity.tid,
					activity.terminalData);
			activity.keyResponse = active.parseResult();

			if (!(Boolean) activity.keyResponse.get("timeout")) {
				if ((Boolean) activity.keyResponse.get("error")) {
					activity.handler.sendEmptyMessage(6);
				} else {
					String need_update = null;
					if (activity.keyResponse.get("need_update") != null)
						need_update = activity.keyResponse.get(
								"need_update").toString();
					if (need_update != null && need_update.equals("0")) // without update
					{
						activity.handler.sendEmptyMessage(12);
					} else {
						activity.handler.sendEmptyMessage(7);
					}
				}
			} else {
				activity.handler.sendEmptyMessage(6);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// An empty map replaces keyResponse, so the handler's case 6 finds no respCode and
			// shows dialog 6.
			activity.keyResponse = new HashMap();
			activity.handler.sendEmptyMessage(6);
		}
	}
}
