/*
 * Starts QQ login on click. It checks the network, shows the progress dialog, and unless a login
 * is already in flight or the click repeats too fast, logs an event, sets userMode to 1 and calls
 * loginWithQq, then sets cancelled.
 */
package app.login;

import android.view.View;

import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.EventLogger;
import cyrabex.qmm.util.ToastUtil;

final class QqLoginClickListener implements View.OnClickListener {
    final SplashActivity activity;

    QqLoginClickListener(SplashActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        if (!CommonUtils.isNetworkAvailable(activity)) {
            ToastUtil.showNoNetwork(activity);
            return;
        }
        // The dialog is shown before the in-flight check, so a rejected repeat click still leaves
        // it visible.
        activity.progressDialog.show();
        activity.progressDialog.setMessage("开始验证QQ");
        if (activity.cancelled || CommonUtils.isRepeatedClick()) {
            return;
        }
        EventLogger.onEvent(activity, "LOGIN_QQ");
        BaseApplication.instance.userMode = 1;
        activity.loginWithQq();
        // Stays true until a later callback clears it, blocking both login buttons meanwhile.
        activity.cancelled = true;
    }

}
