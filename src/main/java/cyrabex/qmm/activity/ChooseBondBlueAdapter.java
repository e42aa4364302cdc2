/*
 * List adapter that shows the reader names held in the selection screen's devices list, one row
 * per name, each with a status label. Only the row whose name equals the screen's selectedName
 * shows a status, taken from pairingState: 1 bonding, 2 failed, 3 success. Any other state, and
 * every other row, shows blank.
 */
package cyrabex.qmm.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.login.R;

class ChooseBondBlueAdapter extends BaseAdapter {
	final ChooseBondBlueActivity activity;

	ChooseBondBlueAdapter(ChooseBondBlueActivity activity_) {
		super();
		activity = activity_;
	}

	public final int getCount() {
		return activity.devices == null ? 0 : activity.devices.size();
	}

	public final Object getItem(int position) {
		// Returns the position itself, so callers look the name up in the screen's devices list
		// instead.
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when none is recycled. The holder stored in its tag saves
		// repeated findViewById calls when the row is reused.
		if (convertView == null) {
			ChooseBondBlueViewHolder holder = new ChooseBondBlueViewHolder(this);
			convertView = activity.getLayoutInflater().inflate(R.layout.choose_bond_blue_listview_item, null);

			holder.nameView = ((TextView) convertView.findViewById(R.id.text_device_name));
			holder.statusView = ((TextView) convertView.findViewById(R.id.text_pairing_state));
			convertView.setTag(holder);
		}
		ChooseBondBlueViewHolder holder = (ChooseBondBlueViewHolder) convertView
				.getTag();

		String name = (String) activity.devices.get(position);
		holder.nameView.setText(name);

		// For example, if selectedName matches this row and pairingState is 2, the row reads
		// bold_failed. Every other row stays blank.
		if ((activity.selectedName != null) && (activity.selectedName.equals(name))) {
			if (activity.pairingState == 1)
				holder.statusView.setText(activity.getString(R.string.bolding_now));
			else if (activity.pairingState == 2)
				holder.statusView.setText(activity.getString(R.string.bold_failed));
			else if (activity.pairingState == 3)
				holder.statusView.setText(activity.getString(R.string.bold_success));
			else
				holder.statusView.setText("");
		} else
			holder.statusView.setText("");

		return convertView;
	}
}
