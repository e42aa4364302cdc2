/*
 * Click listener with an empty body; the adapter attaches it to each date header so a tap there
 * does nothing.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class EmptyClickListener
  implements View.OnClickListener
{
  final TradeListAdapter adapter;

  EmptyClickListener(TradeListAdapter paramTradeListAdapter)
  {
    this.adapter = paramTradeListAdapter;
  }

  public final void onClick(View paramView)
  {
  }
}
