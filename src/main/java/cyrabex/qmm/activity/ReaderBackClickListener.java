/*
 * Handles back on the reader screen. When the activity is idle it returns its result and finishes
 * at once; otherwise it shows a confirmation dialog first.
 */
package cyrabex.qmm.activity;

import android.view.View;

import app.login.R;
import cyrabex.qmm.util.CommonUtils;

final class ReaderBackClickListener implements View.OnClickListener {
    final ReaderActivity activity;

    ReaderBackClickListener(ReaderActivity reader_activity) {
        activity = reader_activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.isIdle) {
            activity.returnResult();
            activity.finish();
        } else {
            // The dialog is stored in tempDialog so that ReaderConfirmDialogListener, which is
            // given this listener, can reach the activity and dismiss the dialog when the user
            // confirms.
            activity.tempDialog = CommonUtils.showConfirmDialog(activity,
                    new ReaderConfirmDialogListener(this), activity
                            .getString(R.string.tip), activity
                            .getString(R.string.cancel_swipe_tip), activity
                            .getString(R.string.go_on_operate), activity
                            .getString(R.string.cancel_swipe), true, false);
        }
    }
}
