/*
 * Handles the logout click: it asks BaseApplication to finish its tracked activities, then starts
 * LoginActivity from this one.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.view.View;

import cyrabex.qmm.account.LoginActivity;
import cyrabex.qmm.object.BaseApplication;

final class TimeBarLogoutClickListener
  implements View.OnClickListener
{
  final TimeBarActivity activity;

  TimeBarLogoutClickListener(TimeBarActivity paramTimeBarActivity)
  {
    this.activity = paramTimeBarActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The finish call completes before LoginActivity is started, so the new screen is not one of
    // the activities it closes.
    BaseApplication.instance.finishAllActivities();
    Intent localIntent = new Intent(this.activity, LoginActivity.class);
    this.activity.startActivity(localIntent);
  }
}
