/*
 * When a dialog is cancelled, closes the progress and login dialogs, returns the reader result and
 * finishes the screen, in that order.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class ReaderCancelDialogListener implements DialogInterface.OnCancelListener {
    final ReaderActivity activity;

    ReaderCancelDialogListener(ReaderActivity reader_activity) {
        activity = reader_activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.dismissProgress();
        activity.dismissLogin();
        activity.returnResult();
        activity.finish();
    }
}
