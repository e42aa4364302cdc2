/*
 * Dialog button handler for FailedResultActivity that, whichever button is pressed, has the
 * application instance finish its tracked activities except the payment one.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

import cyrabex.qmm.object.BaseApplication;

final class FailedResultDialogClickListener implements DialogInterface.OnClickListener {
    final FailedResultActivity activity;

    FailedResultDialogClickListener(FailedResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BaseApplication.instance.finishActivitiesExceptPayment();
    }
}
