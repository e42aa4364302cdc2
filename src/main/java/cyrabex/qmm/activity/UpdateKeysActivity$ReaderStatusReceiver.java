/*
 * Watches headset-plug broadcasts for UpdateKeysActivity, treating a plug as the audio-jack card
 * reader. When a reader appears while readerPending is true, it moves the screen to the progress
 * view, starts UpdateKeysCardReaderTask on a new thread and clears readerPending. An unplug raises
 * dialog 1, reader disconnected, only when the reader is not lost, not pending and no dialog has
 * been shown.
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

public class UpdateKeysActivity$ReaderStatusReceiver extends BroadcastReceiver {
	final UpdateKeysActivity activity;

	public UpdateKeysActivity$ReaderStatusReceiver(final UpdateKeysActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
			// Every headset-plug event bumps the reader count, whatever its state.
			BaseApplication.dataEngine.incrementReaderCount();
			// The state defaults to 0 when absent, which falls into the disconnect branch.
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

					UpdateKeysCardReaderTask task = new UpdateKeysCardReaderTask(activity);

					Thread t = new Thread(task);
					t.start();

					// Set false after the task starts so repeated plug events start no further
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
