/*
 * Opens LoginActivity from the splash screen with the boolean extra "fromInit" set to true; the
 * splash activity is not finished here, so it stays on the back stack.
 */
package app.login;

import android.content.Intent;
import android.view.View;

import cyrabex.qmm.account.LoginActivity;

final class LoginPageClickListener implements View.OnClickListener {
    final SplashActivity activity;

    LoginPageClickListener(SplashActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        final Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        intent.putExtra("fromInit", true);
        activity.startActivity(intent);
    }

}
