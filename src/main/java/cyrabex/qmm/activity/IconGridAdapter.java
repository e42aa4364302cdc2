/*
 * Feeds the icon chooser grid: the count comes from an integer resource, each item and id is its
 * position, and each cell shows the drawable loaded for that position.
 */
package cyrabex.qmm.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.login.R;

/**
 * Grid of the cash-record icons: cell N shows the asset icon N, square, columnCount per row.
 */
final class IconGridAdapter extends BaseAdapter {
	final CashPicChooseActivity activity;

	IconGridAdapter(CashPicChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.getResources().getInteger(R.integer.CASH_PIC_COUNTS);
	}

	@Override
	public final Object getItem(int position) {
		return Integer.valueOf(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = (ImageView) convertView;
		// Recycled cells keep the size set when first inflated; only the image changes.
		if (view == null) {
			view = (ImageView) activity.inflater.inflate(R.layout.list_item_cash_pic, parent, false);
			// Width 720 over 4 columns gives 180-pixel squares; before layout the width is 0, so
			// the inflated params are kept.
			int size = parent.getWidth() / activity.columnCount;
			if (size > 0)
				view.setLayoutParams(new AbsListView.LayoutParams(size, size));
		}
		view.setImageDrawable(CashPicChooseActivity.loadIconDrawable(activity, position));
		return view;
	}
}
