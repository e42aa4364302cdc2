/*
 * Click handler that has QingSuanListActivity load its data again through loadData on each click.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class QingSuanListRefreshListener implements View.OnClickListener {
    final QingSuanListActivity activity;

    QingSuanListRefreshListener(QingSuanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.loadData();
    }
}
