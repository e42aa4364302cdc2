/*
 * Reacts to wired-headset plug broadcasts for the SearchActivity it is given, treating them as the
 * card reader arriving or leaving. On arrival while the activity waits, it starts reader setup and
 * ends the wait. On removal it may show dialog 1.
 */
package cyrabex.qmm.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.Logger;

public class SearchActivity$ReaderStatusReceiver extends BroadcastReceiver {
    final SearchActivity activity;

    public SearchActivity$ReaderStatusReceiver(SearchActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action.equals(Intent.ACTION_HEADSET_PLUG)) {
            // Runs for plug and unplug events alike, before the state is checked.
            BaseApplication.dataEngine.incrementReaderCount();
            // A missing state extra reads as 0, so it is handled as a disconnect.
            if(intent.getIntExtra("state", 0) == 1) {
                Logger.info("Reader Found");
                if(activity.waitingForReader) {
                    SearchActivity.onReaderFound(activity);
                    SearchActivity.stopWaitingForReader(activity);
                }
            } else {
                Logger.info("Reader Disconnected");
                if(!activity.tradeDone && !activity.waitingForReader) {
                    if(!activity.dialogShowing) {
                        activity.showDialog(1);
                    }
                }
            }
        }
    }
}
