/*
 * Grid click listener of the icon chooser; since the adapter's items are their positions, the
 * tapped position is the icon index sent back to the screen that opened the chooser.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the chosen icon index as result 100, extra "which".
 */
final class IconItemClickListener implements AdapterView.OnItemClickListener {
	final CashPicChooseActivity activity;

	IconItemClickListener(CashPicChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.setResult(100, new Intent().putExtra("which", position));
		activity.finish();
	}
}
