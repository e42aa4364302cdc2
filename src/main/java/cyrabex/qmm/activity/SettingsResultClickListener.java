/*
 * Handles the settings result buttons. On success, a first-time setup finishes all activities and
 * opens TimeBarActivity, while a later setup only finishes pending activities. On failure, retry
 * closes this screen, and home opens the dialer with phone_num and then closes the screen.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.login.R;
import cyrabex.qmm.object.BaseApplication;

final class SettingsResultClickListener implements View.OnClickListener {
  final SettingsResultActivity activity;

  SettingsResultClickListener(SettingsResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if (activity.isSuccess) {
      if (activity.isFirst) {
        BaseApplication.instance.finishAllActivities();
        Intent i = new Intent(activity, TimeBarActivity.class);
        activity.startActivity(i);
      } else {
        BaseApplication.instance.finishPendingActivities();

      }
    } else {
      // Buttons are told apart by view ID; on failure, a click on any other view does nothing.
      if (v.getId() == activity.retryButton.getId()) {
        activity.finish();
      } else if (v.getId() == activity.homeButton.getId()) {
        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
          + activity.getString(R.string.phone_num)));
        activity.startActivity(i);
        activity.finish();
      }
    }
  }
}
