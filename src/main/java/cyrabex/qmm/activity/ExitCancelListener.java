/*
 * Cancel handler for a reader-screen dialog: it closes the progress and login dialogs, sets the
 * result and finishes, the same steps ExitClickListener runs for a button.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class ExitCancelListener implements android.content.DialogInterface.OnCancelListener
{

    ExitCancelListener(ReaderActivity activity)
    {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialog)
    {
        activity.dismissProgress();
        activity.dismissLogin();
        activity.returnResult();
        activity.finish();
    }

    final ReaderActivity	activity;
}
