/*
 * Click handler that only asks BaseApplication to finish its tracked activities; unlike the logout
 * listener, it starts no new screen.
 */
package cyrabex.qmm.activity;

import android.view.View;

import cyrabex.qmm.object.BaseApplication;

final class TimeBarRefreshClickListener
  implements View.OnClickListener
{
  final TimeBarActivity activity;

  TimeBarRefreshClickListener(TimeBarActivity paramTimeBarActivity)
  {
    this.activity = paramTimeBarActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    BaseApplication.instance.finishAllActivities();
  }
}
