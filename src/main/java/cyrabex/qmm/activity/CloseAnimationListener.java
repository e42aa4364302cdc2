/*
 * Reacts to a row's slide-close animation. While it runs, the given view is GONE and isLoading
 * blocks row taps. When it ends, the view is shown again and the row is recorded as closed (state
 * 0) in the adapter's childStates.
 */
package cyrabex.qmm.activity;

import android.view.View;
import android.view.animation.Animation;

final class CloseAnimationListener
  implements Animation.AnimationListener
{
  final TradeListAdapter adapter;
  private final View childView;

  CloseAnimationListener(TradeListAdapter paramTradeListAdapter, View paramView)
  {
    this.adapter = paramTradeListAdapter;
    this.childView = paramView;
  }

  public final void onAnimationEnd(Animation paramAnimation)
  {
    this.childView.setVisibility(0);
    // The key comes from activity.tradeLoader, the close animation the adapter stored most
    // recently, and not from the animation passed in.
    this.adapter.childStates.put(this.adapter.activity.tradeLoader.getTag(), Integer.valueOf(0));
    this.adapter.activity.isLoading = false;
  }

  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public final void onAnimationStart(Animation paramAnimation)
  {
    this.childView.setVisibility(8);
    this.adapter.activity.isLoading = true;
  }
}
