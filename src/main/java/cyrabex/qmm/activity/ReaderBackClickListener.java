package cyrabex.qmm.activity;

import android.view.View;

import cyrabex.qmm.util.CommonUtils;

final class ReaderBackClickListener implements View.OnClickListener {
    final ReaderActivity activity;

    ReaderBackClickListener(ReaderActivity reader_activity) {
        activity = reader_activity;
    }

    @Override
    public final void onClick(View view) {
        // When idle, back closes at once. During a read it asks for confirmation, and the dialog
        // is kept in tempDialog so the confirm handler can dismiss it.
        if (activity.isIdle) {
            activity.returnResult();
            activity.finish();
        } else {
            activity.tempDialog = CommonUtils.showConfirmDialog(activity,
                    new ReaderConfirmDialogListener(this), activity
                            .getString(2131427763), activity
                            .getString(2131427750), activity
                            .getString(2131427752), activity
                            .getString(2131427751), true, false);
        }
    }
}
