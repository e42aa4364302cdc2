/*
 * Click handler that opens the send-receipt dialog on the trade detail screen; it holds no state
 * of its own.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class TradeDetailActionListener
  implements View.OnClickListener
{
  final TradeDetailActivity activity;

  TradeDetailActionListener(TradeDetailActivity paramTradeDetailActivity)
  {
    this.activity = paramTradeDetailActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.showSendReceiptDialog();
  }
}
