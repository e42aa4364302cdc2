/*
 * Cancel listener for a dialog on the trade list screen; cancelling triggers no action here.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class TradeListCancelListener
  implements DialogInterface.OnCancelListener
{
  final TradeListActivityV2 activity;

  TradeListCancelListener(TradeListActivityV2 paramTradeListActivityV2)
  {
    this.activity = paramTradeListActivityV2;
  }

  @Override
  public final void onCancel(DialogInterface paramDialogInterface)
  {
  }
}
