/*
 * Polls every 200 ms on its own thread until lastState leaves -1, as TradeQueryTask sets it, then
 * posts that state as the message code.
 */
package cyrabex.qmm.activity;

import android.os.Message;

final class ResultNotifier implements Runnable {
	final UnkonwResultActivity activity;

	
	ResultNotifier( UnkonwResultActivity activity){
		this.activity=activity;
	}
	
	public final void run() {
		// wait until the trade query has produced a state
		while (activity.lastState == -1) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
		Message msg = Message.obtain();
		msg.what = activity.lastState;
		// finishRequested is sent as its String.valueOf text in obj.
		msg.obj = String.valueOf(activity.finishRequested);
		activity.handler.sendMessage(msg);
	}
}
