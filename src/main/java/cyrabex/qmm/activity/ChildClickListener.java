/*
 * Forwards taps on trade rows to TradeListAdapter.toggleChildState, but only while no row open or
 * close animation is running.
 */
package cyrabex.qmm.activity;

import android.view.View;
import android.widget.ExpandableListView;

final class ChildClickListener
  implements ExpandableListView.OnChildClickListener
{
  final TradeListActivityV2 activity;

  ChildClickListener(TradeListActivityV2 paramTradeListActivityV2)
  {
    this.activity = paramTradeListActivityV2;
  }

  public final boolean onChildClick(ExpandableListView paramExpandableListView, View paramView, int paramInt1, int paramInt2, long paramLong)
  {
    // The open and close animation listeners set isLoading for the length of a slide, so a tap
    // during one is dropped.
    if (!this.activity.isLoading)
      TradeListAdapter.toggleChildState(this.activity.adapter, paramInt1, paramInt2);
    return false;
  }
}
