package cyrabex.qmm.object;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import app.login.R;

/**
 * Expandable trade list with a "load more" footer (layout list_tradelist_footer, whose text view
 * is pulldown_footer_text).
 */
public final class ExpandListViewTradeList extends ExpandableListView {

	private final View footerView;
	private boolean footerAdded;

	public ExpandListViewTradeList(Context context, AttributeSet attrs) {
		super(context, attrs);
		footerView = LayoutInflater.from(context).inflate(R.layout.list_tradelist_footer, this, false);
	}

	public final View getFooterView() {
		return footerView;
	}

	/** Adds the footer to the list once; it must run before setAdapter. */
	public final void updateFooter() {
		if (!footerAdded) {
			addFooterView(footerView);
			footerAdded = true;
		}
	}

	/** Tells the list's adapter that its data changed. */
	public final void notifyDataSetChanged() {
		((BaseExpandableListAdapter) getExpandableListAdapter()).notifyDataSetChanged();
	}
}
