/*
 * On click, returns the reader result and finishes when the activity is idle. Otherwise it shows
 * the activity's managed dialog with id 8.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class ReaderShowDialogClickListener implements View.OnClickListener {
    final ReaderActivity activity;

    ReaderShowDialogClickListener(ReaderActivity reader_activity) {
        activity = reader_activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.isIdle) {
            activity.returnResult();
            activity.finish();
        } else {
            activity.showDialog(8);
        }
    }
}
