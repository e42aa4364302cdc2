/*
 * Click handler that closes the trade detail screen by finishing its activity, with no other
 * cleanup.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class TradeDetailCloseListener
  implements View.OnClickListener
{
  final TradeDetailActivity activity;

  TradeDetailCloseListener(TradeDetailActivity paramTradeDetailActivity)
  {
    this.activity = paramTradeDetailActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
