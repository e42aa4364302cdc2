/*
 * Send button of the receipt phone dialog: it checks the typed number, keeping the dialog open on
 * bad input and sending the receipt on good input.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.login.R;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.ToastUtil;

final class PhoneDialogClickListener implements android.content.DialogInterface.OnClickListener
{

    PhoneDialogClickListener(QmmTradeDetailActivity activity, EditText et)
    {
        this.activity = activity;
        phoneInput = et;
    }

    public final void onClick(DialogInterface dialog, int id)
    {
        try
        {
            // The reflection on the superclass field runs first, so every path starts with the
            // dialog held open; errors are only printed.
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, Boolean.valueOf(false)); // keeps the dialog open after the button click
        }
        catch(Exception e1)
        {
            e1.printStackTrace();
        }
        
    	String tel = phoneInput.getText()+ "";
        Logger.debug("tel:" + tel);

        // The whole input must match: a 1, then one of 3, 4, 5, 7, 8 or 9, then nine digits,
        // eleven characters in all; ten digits, a leading 2 or a second digit of 6 each fail.
        String reg = "^1[345789]\\d{9}";
        Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(tel);
		if(!m.matches())
		{
			// On a bad number a toast is shown and the sending state is left, while the dialog
			// stays open for another try.
			ToastUtil.show(activity, activity.getString(R.string.illegal_tel));
            QmmTradeDetailActivity.resetSending(activity);
		}
        else
        {
        	  try
        	  {
        	      // Setting mShowing back to true lets the framework dismiss the dialog once this
        	      // click returns.
        	      Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
        	      field.setAccessible(true);
        	      field.set(dialog, Boolean.valueOf(true));
        	  }
        	  catch(Exception e1)
        	  {
        	      e1.printStackTrace();
        	  }
        	
        	QmmTradeDetailActivity.sendReceipt(activity, tel);
        }
    }

    final QmmTradeDetailActivity	activity;
    private final EditText	phoneInput;
}
