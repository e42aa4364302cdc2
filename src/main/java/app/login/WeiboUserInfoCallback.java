/*
 * Handles the Sina user profile reply. On success it copies screen_name into shareTitle and
 * avatar_large into sinaToken, runs the first-login task and sends message 100, which
 * SplashHandler turns into loginWithSina. An error, an empty reply or a parse failure clears
 * cancelled so login can be retried, and all but onError also post a tip.
 */
package app.login;

import android.text.TextUtils;

import org.json.JSONObject;

import cyrabex.qmm.sina_weibo.WeiboAuthCallback;

final class WeiboUserInfoCallback implements WeiboAuthCallback {
    final SplashActivity activity;

    private WeiboUserInfoCallback(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    WeiboUserInfoCallback(SplashActivity splashActivity, byte b) {
        this(splashActivity);
    }

    @Override
    public final void onError() {
        activity.cancelled = false;
    }

    @Override
    public final void onComplete(final String response) {
        if (TextUtils.isEmpty(response) || response.contains("error_code")) {
            activity.cancelled = false;
            activity.postTipMessage("喵~返回结果异常");
        } else {
            try {
                JSONObject json = new JSONObject(response);
                // Both keys are required; a missing one throws JSONException, caught below, so
                // shareTitle may already be set when the failure path runs.
                activity.shareTitle = json.getString("screen_name");
                activity.sinaToken = json.getString("avatar_large");

                activity.runFirstLoginTask();

                // Sent after runFirstLoginTask returns, so loginWithSina sees the values set
                // above.
                activity.messageHandler.sendEmptyMessage(100);
            } catch (Exception e) {
                activity.cancelled = false;
                activity.postTipMessage("喵~获取新浪用户基本信息失败");
            }
        }
    }
}
