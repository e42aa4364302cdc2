/*
 * Dialog button handler that returns the reader screen's result and then finishes it. The button
 * index is ignored.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class ReaderExitClickListener implements DialogInterface.OnClickListener {
    final ReaderActivity activity;

    ReaderExitClickListener(ReaderActivity reader_activity) {
        activity = reader_activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.returnResult();
        activity.finish();
    }
}
