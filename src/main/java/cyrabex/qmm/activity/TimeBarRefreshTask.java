/*
 * Runnable that asks the activity's presenter to refresh, on whatever thread or handler runs it.
 */
package cyrabex.qmm.activity;

final class TimeBarRefreshTask
  implements Runnable
{
  final TimeBarActivity activity;

  TimeBarRefreshTask(TimeBarActivity paramTimeBarActivity)
  {
    this.activity = paramTimeBarActivity;
  }

  @Override
  public final void run()
  {
    this.activity.getPresenter().refresh();
  }
}
