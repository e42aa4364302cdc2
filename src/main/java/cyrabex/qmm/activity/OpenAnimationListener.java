/*
 * Reacts to a row's slide-open animation. While it runs, the given view is GONE and isLoading
 * blocks row taps. When it ends, the row is marked open (state 1) and its key is remembered as
 * selectedPositionKey.
 */
package cyrabex.qmm.activity;

import android.view.View;
import android.view.animation.Animation;

final class OpenAnimationListener
  implements Animation.AnimationListener
{
  final TradeListAdapter adapter;
  private final View view;

  OpenAnimationListener(TradeListAdapter paramTradeListAdapter, View paramView)
  {
    this.adapter = paramTradeListAdapter;
    this.view = paramView;
  }

  public final void onAnimationEnd(Animation paramAnimation)
  {
    // The key is read from activity.tradeData, the open animation the adapter stored most
    // recently, so the state entry and selectedPositionKey use the same tag.
    this.adapter.childStates.put(this.adapter.activity.tradeData.getTag(), Integer.valueOf(1));
    this.adapter.activity.isLoading = false;
    TradeListActivityV2 localTradeListActivityV2 = this.adapter.activity;
    localTradeListActivityV2.selectedPositionKey = this.adapter.activity.tradeData.getTag();
  }

  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public final void onAnimationStart(Animation paramAnimation)
  {
    this.view.setVisibility(8);
    this.adapter.activity.isLoading = true;
  }
}
