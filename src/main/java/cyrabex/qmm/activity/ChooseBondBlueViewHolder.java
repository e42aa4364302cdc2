/*
 * Holds the name and status text views of one device row, so the adapter can refill recycled rows.
 */
package cyrabex.qmm.activity;

import android.widget.TextView;

class ChooseBondBlueViewHolder {
	final ChooseBondBlueAdapter adapter;
	TextView nameView;
	TextView statusView;

	ChooseBondBlueViewHolder(ChooseBondBlueAdapter adapter_) {
		super();
		adapter = adapter_;
	}
}
