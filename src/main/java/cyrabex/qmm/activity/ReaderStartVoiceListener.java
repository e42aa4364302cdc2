/*
 * Dialog button handler that turns on BaseApplication.useOnlineApi and opens
 * ChooseVoiceOrBlueActivity with isFirst set to false.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cyrabex.qmm.object.BaseApplication;

final class ReaderStartVoiceListener implements DialogInterface.OnClickListener {
    final ReaderActivity activity;

    ReaderStartVoiceListener(ReaderActivity reader_activity) {
        activity = reader_activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        BaseApplication.useOnlineApi = true;
        // When needSwitchMode is set, the intent also carries qpos2=false; otherwise that extra is
        // absent. The reader screen is not finished in either case, so it stays on the back stack.
        if (activity.needSwitchMode) {
            Intent intent = new Intent();
            intent.setClass(activity, ChooseVoiceOrBlueActivity.class);
            intent.putExtra("isFirst", false);
            intent.putExtra("qpos2", false);
            activity.startActivity(intent);
        } else {
            Intent intent1 = new Intent();
            intent1.setClass(activity, ChooseVoiceOrBlueActivity.class);
            intent1.putExtra("isFirst", false);
            activity.startActivity(intent1);
        } 
    }
}
