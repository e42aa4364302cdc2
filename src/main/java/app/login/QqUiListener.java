/*
 * Base callback for QQ flows. A completed reply goes to the overridable handleResult hook, and
 * then the activity requests QQ user info; cancel and error both call postUiUpdate and clear
 * cancelled so login can be retried. QqOpenIdListener overrides only handleResult.
 */
package app.login;

import com.tencent.tauth.c;

import org.json.JSONObject;

class QqUiListener implements c {
    final SplashActivity activity;

    private QqUiListener(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    /**
     * The byte and char constructors differ only by signature, and both delegate to the private
     * one taking just the activity.
     */
    QqUiListener(SplashActivity splashActivity, byte b) {
        this(splashActivity);
    }

    QqUiListener(SplashActivity splashActivity, char c) {
        this(splashActivity);
    }

    /**
     * Empty by default, so plain instances go straight from onComplete to requestQqUserInfo.
     */
    protected void handleResult(JSONObject response) {

    }

    @Override
    public void onCancel() {
        activity.postUiUpdate();
        activity.cancelled = false;
    }

    @Override
    public void onComplete(JSONObject response) {
        handleResult(response);
        activity.requestQqUserInfo();
    }

    /**
     *
     * @param msg 异常信息
     */
    @Override
    public void onError(final com.tencent.tauth.e msg) {
        StringBuilder sb = new StringBuilder("code:").append(msg.a);
        sb.append(", msg:").append(msg.b);
        sb.append(", detail:").append(msg.c);
        sb.toString();
        activity.postUiUpdate();
        activity.cancelled = false;
    }

}
