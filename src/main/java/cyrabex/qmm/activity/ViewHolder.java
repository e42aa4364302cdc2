/*
 * Per-row view cache for the settlement list: the adapter fills these fields once when it inflates
 * a row and stores the holder as that row's tag.
 */
package cyrabex.qmm.activity;

import android.view.View;
import android.widget.TextView;

final class ViewHolder
{
	private ViewHolder(QingSuanListActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this is the constructor the adapter calls.
     */
    ViewHolder(QingSuanListActivity activity, byte marker)
    {
        this(activity);
    }

    final QingSuanListActivity	activity;
    View		detailView;
    TextView	statusView;
    TextView	dateView;
    TextView	orderStatusView;
    /**
     * Row position from the latest bind, used to look up the row's data.
     */
    int			position;
    TextView	amountView;
    TextView	feeView;
    TextView	titleView;
}
