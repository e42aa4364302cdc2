/*
 * Routes SplashActivity messages on the handler's thread. Codes 10 and 11 are acted on whatever
 * the activity's state: 10 runs the pending task, and 11 shares the downloaded image to Tencent
 * Weibo or posts a Sina status depending on userMode. The remaining codes are handled only while
 * the activity is not destroyed; once it is destroyed, any message finishes it.
 */
package app.login;

import android.os.Handler;
import android.os.Message;

import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.ToastUtil;

final class SplashHandler extends Handler {

    final SplashActivity activity;

    SplashHandler(SplashActivity wr) {
        activity = wr;
    }

    @Override
    @SuppressWarnings("boxing")
    public final void handleMessage(final Message msg) {
        if (msg.what == 10) {
            activity.startPendingTask();

        } else if (msg.what == 11) {
            if (BaseApplication.instance.userMode == 1) {
                // qq
                activity.shareImageToTencentWeibo();

            } else if (BaseApplication.instance.userMode == 2) {
                // weibo
                activity.postStatusWithImage();

            }
        }

        if (!activity.destroyed) {
            switch (msg.what) {
                case 100:
                    // sinaToken holds the avatar_large URL and shareTitle the screen name, both
                    // set by WeiboUserInfoCallback just before it sends 100.
                    activity.loginWithSina(activity.sinaToken,
                            activity.shareTitle, activity.openId);
                    break;

                case 6:
                    SplashActivity.finishLoginFlow();
                    break;

                case 20:
                    ToastUtil.show(activity, activity
                            .getString(R.string.network_anomaly));
                    break;

                case 99:
                    final String string = msg.getData()
                            .getString("message");
                    // Code 99 shows the text in the "message" extra.
                    ToastUtil.show(activity, string);
                    break;

            }

        } else {
            activity.finish();
        }
    }
}
