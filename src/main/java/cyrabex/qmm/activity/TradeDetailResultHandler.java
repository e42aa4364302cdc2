/*
 * Turns a receipt-send response into codes for activity.receiptHandler: 3 for success, 5 for a
 * timeout and 4 for every other outcome.
 */
package cyrabex.qmm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cyrabex.qmm.util.Logger;

final class TradeDetailResultHandler extends Handler
{
  final TradeDetailActivity activity;

  TradeDetailResultHandler(TradeDetailActivity paramTradeDetailActivity)
  {
    this.activity = paramTradeDetailActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    Bundle localBundle;
    switch (paramMessage.what)
    {
    case 1:
      Logger.debug("success");
      localBundle = paramMessage.getData();
      // Code 1 counts as success only when the bundle's "success" string equals "success". A null
      // bundle or any other value sends 4.
      if (localBundle != null)
      {
        if (localBundle.getString("success").equals("success"))
        {
          this.activity.receiptHandler.sendEmptyMessage(3);
          break;
        }
        this.activity.receiptHandler.sendEmptyMessage(4);
        break;
      }
      this.activity.receiptHandler.sendEmptyMessage(4);
      break;
    case 3:
      Logger.debug("timeout");
      this.activity.receiptHandler.sendEmptyMessage(5);
      break;
    default:
      // Codes such as 2 land here and are treated as failure.
      Logger.debug("default");
      this.activity.receiptHandler.sendEmptyMessage(4);
      break;
    }
  }
}
