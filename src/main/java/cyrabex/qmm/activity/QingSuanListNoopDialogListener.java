/*
 * Dialog button handler for QingSuanListActivity with an empty body, for buttons whose only effect
 * is the click itself.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class QingSuanListNoopDialogListener implements DialogInterface.OnClickListener {
    final QingSuanListActivity activity;

    QingSuanListNoopDialogListener(QingSuanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
