/*
 * Dialog button handler that goes back to the login screen. It starts LoginActivity with the extra
 * fromExit set to true, then asks the application to finish all the activities it tracks.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cyrabex.qmm.account.LoginActivity;
import cyrabex.qmm.object.BaseApplication;

final class ExitLoginClickListener
  implements DialogInterface.OnClickListener
{
  final TradeListActivityV2 activity;

  ExitLoginClickListener(TradeListActivityV2 paramTradeListActivityV2)
  {
    this.activity = paramTradeListActivityV2;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity, LoginActivity.class);
    localIntent.putExtra("fromExit", true);
    this.activity.startActivity(localIntent);
    BaseApplication.instance.finishAllActivities();
  }
}
