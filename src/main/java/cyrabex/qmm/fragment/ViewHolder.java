/*
 * Per-row cache of the time and content TextViews used by NotificationAdapter, stored in each row
 * view's tag.
 */
package cyrabex.qmm.fragment;

import android.widget.TextView;

final class ViewHolder {

	final NotificationAdapter adapter;

	TextView contentText;

	TextView timeText;

	ViewHolder(NotificationAdapter paramNotificationAdapter) {
		adapter = paramNotificationAdapter;
	}
}
