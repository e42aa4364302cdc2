/*
 * Click handler that calls UnkonwResultActivity.retryQuery with the owning activity when the view
 * is tapped.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class UnknownResultClickListener
  implements View.OnClickListener
{
  final UnkonwResultActivity activity;

  UnknownResultClickListener(UnkonwResultActivity paramUnkonwResultActivity)
  {
    this.activity = paramUnkonwResultActivity;
  }

  public final void onClick(View paramView)
  {
    UnkonwResultActivity.retryQuery(this.activity);
  }
}
