/*
 * Background task that prepares a Looper for its thread, then runs
 * UnkonwResultActivity.runReversal with a fresh pooled Message; any exception is printed, not
 * rethrown.
 */
package cyrabex.qmm.activity;

import android.os.Looper;
import android.os.Message;

final class ErrorMessageTask implements Runnable {
	final  UnkonwResultActivity activity;

	
	ErrorMessageTask( UnkonwResultActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void run() {
		try {
			Looper.prepare();
			Message msg = Message.obtain();
			UnkonwResultActivity.runReversal(activity, msg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
