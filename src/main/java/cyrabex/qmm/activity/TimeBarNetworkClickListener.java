/*
 * Opens CheckNetworkActivity when the view is clicked; the time bar screen is not finished and
 * stays beneath it.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.view.View;

final class TimeBarNetworkClickListener implements
  android.view.View.OnClickListener {
  final TimeBarActivity activity;

  TimeBarNetworkClickListener(TimeBarActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    Intent i = new Intent(activity, CheckNetworkActivity.class);
    activity.startActivity(i);
  }
}
