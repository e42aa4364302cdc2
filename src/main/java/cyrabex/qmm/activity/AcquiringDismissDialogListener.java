/*
 * Dialog button handler that only closes the dialog it belongs to, whichever button index it is
 * given.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class AcquiringDismissDialogListener implements DialogInterface.OnClickListener {
    final AcquiringActivity activity;

    AcquiringDismissDialogListener(AcquiringActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
