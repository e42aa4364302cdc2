/*
 * Click handler that makes the trade list activity load its trades again by calling loadTrades
 * with true.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class ListActionClickListener
  implements View.OnClickListener
{
  final TradeListActivityV2 activity;

  ListActionClickListener(TradeListActivityV2 paramTradeListActivityV2)
  {
    this.activity = paramTradeListActivityV2;
  }

  public final void onClick(View paramView)
  {
    this.activity.loadTrades(true);
  }
}
