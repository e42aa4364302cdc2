/*
 * Dialog button handler that takes no action of its own, for buttons whose press needs nothing
 * beyond the dialog's own handling.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class NoOpDialogClickListener
  implements DialogInterface.OnClickListener
{
  final TradeListActivityV2 activity;

  NoOpDialogClickListener(TradeListActivityV2 paramTradeListActivityV2)
  {
    this.activity = paramTradeListActivityV2;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
