/*
 * On dialog cancel, returns the reader screen's result and then finishes it. Unlike
 * ReaderCancelDialogListener, it dismisses nothing first.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class ReaderCancelListener implements DialogInterface.OnCancelListener {
    final ReaderActivity activity;

    ReaderCancelListener(ReaderActivity reader_activity) {
        activity = reader_activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.returnResult();
        activity.finish();
    }
}
