/*
 * Handles the repeal screen's request outcomes. For every message it first hides the progress bar
 * and restores the button text. Code 1 then saves the password and moves on, code 6 rebuilds and
 * shows dialog 1, and code 5 shows dialog 4.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.login.R;
import cyrabex.qmm.object.BaseApplication;

final class RepealHandler extends Handler {
    final RepealActivity activity;

    RepealHandler(RepealActivity repeal_activity) {
        activity = repeal_activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // The reset runs for every code, including codes with no branch below, so any message ends
        // the loading state.
        activity.progressBar.setVisibility(4);
        activity.loginButton.setText(activity.getString(R.string.repeal_check));
        if (message.what == 1) {
            // savePassword runs before any navigation, including the dialog 2 case, where the
            // screen stays open.
            RepealActivity.savePassword(activity);
            // Reader type -1 goes to mode selection. Otherwise dialog 2 is shown if the keys were
            // not updated, else the reader screen opens with the type.
            if (BaseApplication.dataEngine.getReaderMode() == -1) {
                Intent intent = new Intent();
                intent.setClass(activity, ChooseVoiceOrBlueActivity.class);
                intent.putExtra("isFirst", false);
                activity.startActivity(intent);
                activity.finish();
            } else if (!BaseApplication.keysUpdated)
                activity.showDialog(2);
            else {
                Intent intent = new Intent();
                intent.setClass(activity, ReaderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", activity.type);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                activity.finish();
            }
        } else if (message.what == 6) {
            // resetRequesting runs only for the failure codes 6 and 5; code 1 finishes the screen
            // or shows a dialog without calling it.
            RepealActivity.resetRequesting(activity);
            // removeDialog drops the cached dialog 1, so showDialog builds it again through
            // onCreateDialog instead of reusing the old instance.
            activity.removeDialog(1);
            activity.showDialog(1);
        } else if (message.what == 5) {
            RepealActivity.resetRequesting(activity);
            activity.showDialog(4);
        }
    }
}
