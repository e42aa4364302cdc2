/*
 * Checks the number typed into the send-receipt dialog and sends the receipt when it passes. It
 * writes the dialog's mShowing through reflection: false first, then true only for a valid number,
 * so the dialog can close.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.regex.Pattern;

import app.login.R;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.ToastUtil;

final class TradeDetailPhoneDialogListener
  implements DialogInterface.OnClickListener
{
  final TradeDetailActivity activity;
  /**
   * The dialog's input field, whose text is read on each click.
   */
  private final EditText phoneField;

  TradeDetailPhoneDialogListener(TradeDetailActivity paramTradeDetailActivity, EditText paramEditText)
  {
    this.activity = paramTradeDetailActivity;
    this.phoneField = paramEditText;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Keep the dialog open while the input is checked
    try
    {
      Field localField = paramDialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
      localField.setAccessible(true);
      localField.set(paramDialogInterface, Boolean.valueOf(false));
    }
    catch (Exception localException1)
    {
      localException1.printStackTrace();
    }
    String str = this.phoneField.getText().toString();
    Logger.debug("tel:" + str);
    // matches() needs the whole string to fit: a single '1', then one of 3, 4, 5, 7, 8 or 9,
    // then exactly nine digits, for eleven digits in all.
    if (!Pattern.compile("^1[345789]\\d{9}").matcher(str).matches())
    {
      // On a bad number, mShowing stays false so the dialog remains open for a retry. For example,
      // "12812345678" fails at its second digit, and "1381234567" has only ten digits.
      ToastUtil.show(this.activity, this.activity.getString(R.string.wrong_mobile_num));
      this.activity.resetRequesting();
    }
    else
    {
      try
      {
        // Restoring true lets the dialog dismiss before sendReceipt(str) runs with the matched
        // number, such as "13812345678".
        Field localField2 = paramDialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
        localField2.setAccessible(true);
        localField2.set(paramDialogInterface, Boolean.valueOf(true));
      }
      catch (Exception localException2)
      {
        localException2.printStackTrace();
      }
      this.activity.sendReceipt(str);
    }
  }
}
