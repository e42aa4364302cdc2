/*
 * Confirms leaving a busy reader screen: it marks the operation as user-aborted, dismisses the
 * confirmation dialog held in tempDialog if there is one, then starts the worker thread.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class ReaderConfirmDialogListener implements View.OnClickListener {
    final ReaderBackClickListener owner;

    ReaderConfirmDialogListener(ReaderBackClickListener reader_backclicklistener) {
        owner = reader_backclicklistener;
    }

    @Override
    public final void onClick(View view) {
        owner.activity.markUserAborted();
        if (owner.activity.tempDialog != null)
            owner.activity.tempDialog.dismiss();
        owner.activity.startWorkerThread();
    }
}
