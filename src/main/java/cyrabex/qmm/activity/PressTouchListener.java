package cyrabex.qmm.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler on the acquiring screen that sets the activity's ready flag while a press is held.
 */
final class PressTouchListener
  implements View.OnTouchListener
{
  final AcquiringActivity activity;

  PressTouchListener(AcquiringActivity paramAcquiringActivity)
  {
    this.activity = paramAcquiringActivity;
  }

  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL; other actions leave the
    // ready flag as it is.
    switch (paramMotionEvent.getAction())
    {
    case 0:
      this.activity.ready = true;
      AcquiringActivity.vibrate(this.activity);
      AcquiringActivity.startDeleteRepeat(this.activity);
      break;
    case 1:
    case 3:
      this.activity.ready = false;
      break;
    default:
      break;
    }
    // False leaves the event unconsumed, so the view's own click handling still runs.
    return false;
  }
}
