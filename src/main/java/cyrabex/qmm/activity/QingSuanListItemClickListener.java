/*
 * List item handler that expands the tapped row through the activity's adapter and ignores taps
 * while refreshing is set.
 */
package cyrabex.qmm.activity;

import android.view.View;
import android.widget.AdapterView;

final class QingSuanListItemClickListener implements AdapterView.OnItemClickListener {
    final QingSuanListActivity activity;

    QingSuanListItemClickListener(QingSuanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(android.widget.AdapterView adapterView, View view, int position, long id) {
        // Position 0 is the list header.
        if (position != 0 && !this.activity.refreshing) {
            // Example: list position 3 maps to adapter item 2, one less to skip the header.
            this.activity.adapter.expandItem(position - 1);
        }
    }
}
