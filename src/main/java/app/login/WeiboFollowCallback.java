/*
 * Handles the friendship reply requested by FollowCheckRunnable. An empty reply or one containing
 * "error_code" posts a tip; otherwise, when target.following is false, it sets the dataEngine flag
 * to show the follow dialog. A parse failure posts a different tip.
 */
package app.login;

import android.text.TextUtils;

import org.json.JSONObject;

import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.sina_weibo.WeiboAuthCallback;

final class WeiboFollowCallback implements WeiboAuthCallback {
    final FollowCheckRunnable fetchTask;

    WeiboFollowCallback(FollowCheckRunnable task) {
        fetchTask = task;
    }

    /**
     * 显示异常
     */
    @Override
    public final void onError() {
        fetchTask.authListener.activity.postTipMessage(
                "WeiboException e");
    }

    @Override
    public final void onComplete(final String response) {
        // This is a plain substring test, so any body containing "error_code" counts as an error
        // without being parsed.
        if (TextUtils.isEmpty(response) || response.contains("error_code")) {
            fetchTask.authListener.activity.postTipMessage("喵~返回结果异常");
        } else {
            try {
                JSONObject res = new JSONObject(response);
                if (res.has("target")) {
                    JSONObject target = res.getJSONObject("target");
                    if (target.has("following")) {
                        // Only an explicit false sets the flag, e.g.
                        // {"target":{"following":false}}; a missing "target" or "following" key
                        // acts like true.
                        if (!target.getBoolean("following")) {
                            BaseApplication.dataEngine.setNeedShowDialogAttention(true);
                        }
                    }
                }
            } catch (Exception e) {
                fetchTask.authListener.activity.postTipMessage("喵~获取用户关系失败");
            }
        }
    }
}
