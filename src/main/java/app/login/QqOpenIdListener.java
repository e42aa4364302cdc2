/*
 * QqUiListener variant that stores the "openid" of the reply in slot 0 of the activity's
 * qqUserInfo, creating a three-slot array when there is none, before the base onComplete calls
 * requestQqUserInfo.
 */
package app.login;

import org.json.JSONException;
import org.json.JSONObject;

import cyrabex.qmm.util.Logger;

final class QqOpenIdListener extends QqUiListener {
    final SplashActivity activity2;

    QqOpenIdListener(SplashActivity splashActivity) {
        // The char argument only selects one of the package-visible super constructors; its value
        // is unused.
        super(splashActivity, '\0');
        activity2 = splashActivity;
    }

    @Override
    protected final void handleResult(JSONObject response) {
        // A reply without "openid" leaves qqUserInfo as it was, which may still be null.
        if (response.has("openid")) {
            if (activity2.qqUserInfo == null) {
                activity2.qqUserInfo = new String[3];
            }
            try {
                activity2.qqUserInfo[0] = response.getString("openid");
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.logException(e);
            }
        }
    }
}
