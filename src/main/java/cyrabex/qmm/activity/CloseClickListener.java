/*
 * Dialog button handler that reports the reader screen's result and then closes it; returnResult()
 * runs before finish() so the result is set first.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class CloseClickListener implements android.content.DialogInterface.OnClickListener
{

    CloseClickListener(ReaderActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int amount)
    {
        activity.returnResult();
        activity.finish();
    }

    final ReaderActivity	activity;
}
