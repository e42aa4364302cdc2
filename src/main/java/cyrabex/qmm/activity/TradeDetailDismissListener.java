/*
 * Dialog button handler whose onClick is empty, so its button adds no action to what the dialog
 * itself does.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class TradeDetailDismissListener
  implements DialogInterface.OnClickListener
{
  final TradeDetailActivity activity;

  TradeDetailDismissListener(TradeDetailActivity paramTradeDetailActivity)
  {
    this.activity = paramTradeDetailActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
