/*
 * Background job that sends the old and new passwords through ChangePassWord and stores the parsed
 * response on the change-password screen. It then posts code 1 to that screen's handler on
 * success, and code 2 on a timeout, a server error or any exception.
 */
package cyrabex.qmm.activity;

import android.os.Looper;

import java.util.HashMap;

import cyrabex.qmm.model.management.ChangePassWord;

class ChangePwdRequestTask implements Runnable {
	private final String newPasswordTemp;
	private final String oldPasswordTemp;
	final ChangePwdActivity activity;

	ChangePwdRequestTask(
			final ChangePwdActivity activity_,
			final String oldPasswordTemp_,
			final String newPasswordTemp_) {
		super();
		activity = activity_;
		oldPasswordTemp = oldPasswordTemp_;
		newPasswordTemp = newPasswordTemp_;
	}

	public void run() {
		// Gives this worker thread a Looper, which objects created during the request may need.
		// Looper.prepare throws if the thread already has one, so an instance belongs on a fresh
		// thread.
		Looper.prepare();
		try {
			ChangePassWord changePwd = new ChangePassWord(
					activity,
					oldPasswordTemp, newPasswordTemp);
			activity.responseParams = changePwd.parseResult();
			// A missing timeout or error key unboxes to a NullPointerException, which the catch
			// below turns into code 2.
			boolean isTimeOut = (Boolean) activity.responseParams
					.get("timeout");

			if (isTimeOut) {
				activity.handler.sendEmptyMessage(2);
			} else {
				boolean isError = (Boolean) activity.responseParams
						.get("error");
				if(isError){
					activity.handler.sendEmptyMessage(2);
				} else {
					activity.handler.sendEmptyMessage(1);
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
			// An empty map makes the handler's respCode check find nothing, so it falls back to
			// dialog 2.
			activity.responseParams = new HashMap();
			activity.handler.sendEmptyMessage(2);
		}
	}
}
