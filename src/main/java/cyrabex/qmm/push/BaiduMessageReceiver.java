/*
 * Receives push broadcasts. For the message action it reads the message string from the extras and
 * passes it to t.a. The receive action is accepted and ignored.
 */
package cyrabex.qmm.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jeremyfeinstein.slidingmenu.lib.t;

public class BaiduMessageReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		if (action.equals("com.baidu.android.pushservice.action.MESSAGE")) {
			// If the extras bundle is missing, or t.a fails, the exception is caught and printed,
			// so the broadcast does not end in a crash.
			try {
				Bundle bundle = intent.getExtras();
				String message = bundle.getString("message_string");
				t.a(message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (action.equals("com.baidu.android.pushservice.action.RECEIVE")) {
		}
	}
}
