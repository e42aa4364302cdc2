/*
 * Loops the search icon's rotation. When the animation ends, message 16 is posted to the search
 * activity's handler one second later, and SearchHandler then resets and restarts the animation.
 */
package cyrabex.qmm.activity;

import android.os.Message;
import android.view.animation.Animation;

final class SearchAnimationListener implements Animation.AnimationListener {
  final SearchHandler owner;

  SearchAnimationListener(SearchHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationStart(Animation animation) {

  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }

  @Override
  public void onAnimationEnd(Animation animation) {
    Message msg = new Message();
    msg.what = 16;
    owner.activity.handler.sendMessageDelayed(msg, 1000);
  }
}
