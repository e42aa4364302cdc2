/*
 * Cancel-button listener that dismisses the one dialog passed to its constructor, even after
 * CommonUtils.currentDialog points elsewhere.
 */
package cyrabex.qmm.util;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;

    DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
