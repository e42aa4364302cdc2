/*
 * Reads share settings from Umeng online config params into the activity according to the login
 * mode, 1 for QQ and 2 for Weibo, then posts message 10 so SplashHandler calls startPendingTask.
 */
package app.login;

import com.umeng.analytics.MobclickAgent;

import cyrabex.qmm.object.BaseApplication;

final class LoadShareConfigRunnable implements Runnable {
    final SplashActivity activity;

    LoadShareConfigRunnable(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public final void run() {
        if (BaseApplication.instance.userMode == 1) {
            // qq
            activity.shareContent = MobclickAgent.getConfigParams(activity, "qqPlatform_Share");
            // Both modes read the same "qq_share_text_pic" key into weiboToken, which
            // AvatarDownloadRunnable later opens as an image URL.
            activity.weiboToken = MobclickAgent.getConfigParams(activity,
                    "qq_share_text_pic");
        } else if (BaseApplication.instance.userMode == 2) {
            // weibo
            activity.shareContent = MobclickAgent.getConfigParams(activity, "weiboPlatform_Share");
            activity.weiboToken = MobclickAgent.getConfigParams(activity,
                    "qq_share_text_pic");
        }
        // Sent for every mode; with a mode other than 1 or 2 both fields keep their earlier
        // values.
        activity.messageHandler.sendEmptyMessage(10);
    }
}
