/*
 * Dialog button handler for PaintActivity with an empty body, for buttons that need no action
 * beyond the click.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class PaintNoopDialogListener implements DialogInterface.OnClickListener {
    final PaintActivity activity;

    PaintNoopDialogListener(PaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
