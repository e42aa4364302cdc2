/*
 * Logout handler that clears the stored token, starts SplashActivity with the current API URL as
 * the "api" extra, then finishes every tracked activity.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.view.View;

import app.login.SplashActivity;
import cyrabex.qmm.object.BaseApplication;

final class MoreSetLogoutListener implements View.OnClickListener {
    final MoreSetActivity activity;

    MoreSetLogoutListener(MoreSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BaseApplication.dataEngine.setToken("");
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra("api", BaseApplication.currentApiUrl);
        // The splash screen is launched from this activity before finishAllActivities tears down
        // the tracked screens.
        activity.startActivity(intent);
        BaseApplication.instance.finishAllActivities();
    }
}
