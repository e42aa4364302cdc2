/*
 * Broadcast receiver for headset-jack plug events on the acquiring screen. Every plug broadcast
 * increments the shared reader counter, then shows the reader icon for state 1 and hides it for
 * any other state.
 */
package cyrabex.qmm.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.Logger;

public class AcquiringActivity$ReaderStatusReceiver extends BroadcastReceiver {
	/**
	 * Assigned by the activity in onCreate, before onResume registers this receiver.
	 */
	AcquiringActivity activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
			BaseApplication.dataEngine.incrementReaderCount();
			// A broadcast with no state extra reads as 0 and is handled as a disconnect.
			int state = intent.getIntExtra("state", 0);
			if (state == 1) {
				Logger.info("Reader Found");
				activity.readerIcon.setVisibility(View.VISIBLE);	
			} else {
				Logger.info("Reader Disconnected");
				activity.readerIcon.setVisibility(View.GONE);
			}
		}
	}
}
