/*
 * Dialog click listener that ignores the click; it keeps the trade detail activity but never reads
 * it.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class TradeDetailNoopListener
  implements DialogInterface.OnClickListener
{
  final TradeDetailActivity activity;

  TradeDetailNoopListener(TradeDetailActivity paramTradeDetailActivity)
  {
    this.activity = paramTradeDetailActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
