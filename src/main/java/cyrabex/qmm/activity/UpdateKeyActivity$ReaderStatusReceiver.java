/*
 * Reacts to headset-plug broadcasts for UpdateKeyActivity, treating a plug as the audio-jack card
 * reader arriving. A plug with state 1 while the activity still waits for a reader switches it to
 * the progress view and starts CardReaderInitTask on a new thread. An unplug shows the disconnect
 * dialog unless the reader is already lost, still pending or a dialog is up.
 */
package cyrabex.qmm.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.login.R;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.Logger;

public class UpdateKeyActivity$ReaderStatusReceiver extends BroadcastReceiver {
	final UpdateKeyActivity activity;

	public UpdateKeyActivity$ReaderStatusReceiver(final UpdateKeyActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
			// Counted for every headset-plug broadcast, before its state is looked at.
			BaseApplication.dataEngine.incrementReaderCount();
			// A missing "state" extra reads as 0 and takes the unplug branch.
			int headsetState = intent.getIntExtra("state", 0);
			if (headsetState == 1) {
				Logger.info("Reader Found");
				if (activity.readerPending) {
					activity.readerPanel.setVisibility(View.GONE);
					activity.progressPanel.setVisibility(View.VISIBLE);
					activity.failurePanel.setVisibility(View.GONE); 
					
					Animation rotation = AnimationUtils.loadAnimation(activity,
							R.anim.anim_loader_rotate);
					activity.animatedIcon.setAnimation(rotation);
					activity.statusText.setText(R.string.reader_init);

					CardReaderInitTask task = new CardReaderInitTask(activity);

					Thread t = new Thread(task);
					t.start();

					// Cleared after the thread starts so a later plug event cannot start a second
					// init.
					activity.readerPending = false;
				}
			} else {
				Logger.info("Reader Disconnected");
				if (!activity.readerLost && !activity.readerPending && !activity.dialogShowing) 
					activity.showDialog(1);
			}
		}
	}
}
