/*
 * Starts Weibo SSO login on click. After the network check and the in-flight and repeat-click
 * guard, it logs an event, sets userMode to 2, stores a new ssoHandler built from the activity and
 * its weiboAuth, calls its a method with a new WeiboAuthListener, and sets cancelled.
 */
package app.login;

import android.view.View;

import com.sina.weibo.sdk.a.a.a;

import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.EventLogger;
import cyrabex.qmm.util.ToastUtil;

final class WeiboLoginClickListener implements View.OnClickListener {
    final SplashActivity activity;

    WeiboLoginClickListener(SplashActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        if (!CommonUtils.isNetworkAvailable(activity)) {
            ToastUtil.showNoNetwork(activity);
            System.out.println();
            return;
        }

        // Unlike the QQ button, no progress dialog is shown before this guard.
        if (activity.cancelled || CommonUtils.isRepeatedClick()) {
            return;
        }
        EventLogger.onEvent(activity, "LOGIN_WEIBO");
        // weibo
        BaseApplication.instance.userMode = 2;
        activity.ssoHandler = new a(activity, activity.weiboAuth);
        activity.ssoHandler.a(new WeiboAuthListener(activity, (byte) 0));
        // Cleared again by later callbacks such as WeiboAuthListener on cancel,
        // WeiboUserInfoCallback on failure, or LoginResultHandler.
        activity.cancelled = true;
    }
}
