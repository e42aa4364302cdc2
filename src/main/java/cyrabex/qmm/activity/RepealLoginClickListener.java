package cyrabex.qmm.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cyrabex.qmm.account.LoginActivity;
import cyrabex.qmm.object.BaseApplication;

final class RepealLoginClickListener implements DialogInterface.OnClickListener {
    final RepealActivity activity;

    RepealLoginClickListener(RepealActivity repeal_activity) {
        activity = repeal_activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        // Unlike the reader login listener there is no external-call check; the login screen always
        // starts.
        activity.startActivity(intent);
        BaseApplication.instance.finishAllActivities();
    }
}
