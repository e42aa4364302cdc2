/*
 * Fetches the "android_bs_statics" online config param into the shared
 * BaseApplication.staticsConfig field; no message is sent, so other code sees the value only by
 * reading that field afterwards.
 */
package app.login;

import com.umeng.analytics.MobclickAgent;

import cyrabex.qmm.object.BaseApplication;

final class LoadStaticsConfigRunnable implements Runnable {
    final SplashActivity activity;

    LoadStaticsConfigRunnable(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public final void run() {
        BaseApplication.staticsConfig = MobclickAgent.getConfigParams(activity, "android_bs_statics");
    }
}
