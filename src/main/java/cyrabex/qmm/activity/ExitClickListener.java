/*
 * Button handler that leaves the reader screen: the progress and login dialogs are dismissed
 * before the result is set and the activity finishes; ExitCancelListener does the same on cancel.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class ExitClickListener implements android.content.DialogInterface.OnClickListener
{

    ExitClickListener(ReaderActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        activity.dismissProgress();
        activity.dismissLogin();
        activity.returnResult();
        activity.finish();
    }

    final ReaderActivity	activity;
}
