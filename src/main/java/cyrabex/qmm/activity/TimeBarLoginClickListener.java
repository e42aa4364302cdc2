/*
 * Login button: finishes every open activity through BaseApplication, then starts LoginActivity.
 * This activity is used as the intent's context even though it has just been asked to finish.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.view.View;

import cyrabex.qmm.account.LoginActivity;
import cyrabex.qmm.object.BaseApplication;

final class TimeBarLoginClickListener implements View.OnClickListener {
  final TimeBarActivity activity;

  TimeBarLoginClickListener(TimeBarActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    BaseApplication.instance.finishAllActivities();
    Intent i = new Intent(activity, LoginActivity.class);
    activity.startActivity(i);

  }
}
