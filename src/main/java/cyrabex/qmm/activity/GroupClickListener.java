/*
 * Consumes every tap on a date header. Returning true tells ExpandableListView the click is
 * handled, so a tap never collapses or expands a group.
 */
package cyrabex.qmm.activity;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickListener
  implements ExpandableListView.OnGroupClickListener
{
  final TradeListActivityV2 activity;

  GroupClickListener(TradeListActivityV2 paramTradeListActivityV2)
  {
    this.activity = paramTradeListActivityV2;
  }

  public final boolean onGroupClick(ExpandableListView paramExpandableListView, View paramView, int paramInt, long paramLong)
  {
    return true;
  }
}
