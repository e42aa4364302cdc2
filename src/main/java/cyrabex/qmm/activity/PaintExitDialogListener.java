/*
 * Dialog handler that finishes all tracked activities except the payment one, then sets the static
 * merchantInfo to null so later readers find no merchant data.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

import cyrabex.qmm.object.BaseApplication;

final class PaintExitDialogListener implements DialogInterface.OnClickListener {
    final PaintActivity activity;

    PaintExitDialogListener(PaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BaseApplication.instance.finishActivitiesExceptPayment();
        BaseApplication.merchantInfo = null;
    }
}
