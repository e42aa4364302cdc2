/*
 * Logout button on the time bar screen: BaseApplication finishes every open activity, and then
 * LoginActivity is started from this activity.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.view.View;

import cyrabex.qmm.account.LoginActivity;
import cyrabex.qmm.object.BaseApplication;

final class TimeBarLogoutListener implements View.OnClickListener {
  final TimeBarActivity activity;

  TimeBarLogoutListener(TimeBarActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    BaseApplication.instance.finishAllActivities();
    Intent i = new Intent(activity, LoginActivity.class);
    activity.startActivity(i);
  }
}
