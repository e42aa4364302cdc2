/*
 * Handles the Weibo SSO authorization outcome. The no-argument a() closes the progress dialog and
 * clears cancelled. a(Bundle) builds sinaAuth from access_token and expires_in, saves it to the
 * "com_weibo_sdk_android" preferences, records uid and token on the activity and in dataEngine,
 * then requests the Sina profile and starts a FollowCheckRunnable thread. a(c) shows a long toast
 * with the error message.
 */
package app.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.b.c;

import cyrabex.qmm.object.BaseApplication;

final class WeiboAuthListener implements com.sina.weibo.sdk.a.d {
    final SplashActivity activity;

    private WeiboAuthListener(SplashActivity splashActivity) {
        activity = splashActivity;

    }

    WeiboAuthListener(SplashActivity splashActivity, byte b) {
        this(splashActivity);
    }

    /**
     * 接口成功取消
     */
    @Override
    public final void a() {
        activity.progressDialog.dismiss();
        activity.cancelled = false;
    }

    @Override
    public final void a(final Bundle values) {
        activity.accessToken = values.getString("access_token");
        String expiresIn = values.getString("expires_in");
        activity.sinaAuth = new com.sina.weibo.sdk.a.a_2(
                activity.accessToken, expiresIn);

        // 保存 token
        Context context = activity;
        com.sina.weibo.sdk.a.a_2 token = activity.sinaAuth;
        if (context != null && token != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("com_weibo_sdk_android",
                    Context.MODE_APPEND).edit();
            // The values of b(), c() and d() are written under the keys "uid", "access_token" and
            // "expires_in".
            editor.putString("uid", token.b());
            editor.putString("access_token", token.c());
            editor.putLong("expires_in", token.d());
            // commit writes the preferences synchronously on the calling thread.
            editor.commit();
        }

        // openId must be set before the FollowCheckRunnable thread starts, because that thread
        // parses it as a long; the order here ensures this.
        activity.openId = values.getString("uid");
        BaseApplication.dataEngine.setWeiboToken(activity.accessToken);

        activity.fetchSinaUserInfo();

        new Thread(new FollowCheckRunnable(this)).start();
    }


    @Override
    public final void a(c e) {
        // Unlike the cancel path, this leaves the progress dialog and the cancelled flag as they
        // are.
        Toast.makeText(activity.getApplicationContext(),
                "认证出现异常：" + e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
