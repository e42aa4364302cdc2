package cyrabex.qmm.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cyrabex.qmm.account.LoginActivity;
import cyrabex.qmm.object.BaseApplication;

final class ReaderLoginClickListener implements DialogInterface.OnClickListener {
    final ReaderActivity activity;

    ReaderLoginClickListener(ReaderActivity reader_activity) {
        activity = reader_activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // Called by another app, the reader screen just returns its result and closes. Otherwise
        // the login screen starts and finishActivities is called.
        if (BaseApplication.isExternalCall) {
            activity.returnResult();
            activity.finish();
            return;
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
            BaseApplication.instance.finishAllActivities();
            return;
        }
    }
}
