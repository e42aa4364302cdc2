/*
 * Dialog button handler that cancels its dialog and then calls PaintActivity.openConfirmSign on
 * the held activity.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class PaintCancelDialogListener implements DialogInterface.OnClickListener {
    final PaintActivity activity;

    PaintCancelDialogListener(PaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // cancel, unlike dismiss, also runs the dialog's cancel listener if one is set.
        dialogInterface.cancel();
        PaintActivity.openConfirmSign(this.activity);
    }
}
