package cyrabex.qmm.activity;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class DialogShowingClickListener implements android.content.DialogInterface.OnClickListener
{

    DialogShowingClickListener(QmmTradeDetailActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Restores mShowing to true after resetSending(), so the framework's own dismiss for this
     * click goes through. Reflection errors are only printed.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        QmmTradeDetailActivity.resetSending(activity);
        try
        {
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, Boolean.valueOf(true));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    final QmmTradeDetailActivity	activity;
}
