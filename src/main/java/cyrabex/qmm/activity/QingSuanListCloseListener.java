/*
 * Close button handler that finishes QingSuanListActivity, returning to the previous screen
 * without touching the list's data.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class QingSuanListCloseListener implements View.OnClickListener {
    final QingSuanListActivity activity;

    QingSuanListCloseListener(QingSuanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
