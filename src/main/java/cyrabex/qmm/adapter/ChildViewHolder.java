/*
 * Holds the child-row views of the transaction list, so a recycled row found through its tag can
 * be refilled without looking its views up again.
 */
package cyrabex.qmm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ChildViewHolder {
    ImageView typeIcon;
    ImageView categoryIcon;
    TextView amountText;
    TextView remarkText;
    TextView timeText;
    View background;

    final TransactionListAdapter adapter;

    ChildViewHolder(TransactionListAdapter adapter) {
        this.adapter = adapter;
    }
}
