/*
 * Dialog button handler that calls the static dialServicePhone of QingSuanListActivity on the held
 * activity, for whichever button it is attached to.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class QingSuanListConfirmDialogListener implements DialogInterface.OnClickListener {
    final QingSuanListActivity activity;

    QingSuanListConfirmDialogListener(QingSuanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        QingSuanListActivity.dialServicePhone(this.activity);
    }
}
