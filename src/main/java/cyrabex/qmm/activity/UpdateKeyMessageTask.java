/*
 * Worker task that prepares a Looper for its thread and hands a fresh pooled Message to
 * UpdateKeyActivity.runKeyUpdate; exceptions are printed only.
 */
package cyrabex.qmm.activity;

import android.os.Looper;
import android.os.Message;

final class UpdateKeyMessageTask implements Runnable {
	final UpdateKeyActivity activity;

	
	UpdateKeyMessageTask(UpdateKeyActivity activity){
		this.activity=activity;
	}
	
	public final void run() {
		try {
			Looper.prepare();
			Message msg = Message.obtain();
			UpdateKeyActivity.runKeyUpdate(activity, msg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
