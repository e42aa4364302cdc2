/*
 * Dialog button handler that clears the activity's requesting state, then sets the dialog's
 * mShowing flag back to true through reflection.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class TradeDetailDialogShowListener
  implements DialogInterface.OnClickListener
{
  final TradeDetailActivity activity;

  TradeDetailDialogShowListener(TradeDetailActivity paramTradeDetailActivity)
  {
    this.activity = paramTradeDetailActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.resetRequesting();
    try
    {
      // The field is read from the dialog's superclass. Setting it to true undoes the false
      // written by TradeDetailPhoneDialogListener, so the dialog can dismiss. If reflection fails,
      // the trace is printed and the reset still holds.
      Field localField = paramDialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
      localField.setAccessible(true);
      localField.set(paramDialogInterface, Boolean.valueOf(true));
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
