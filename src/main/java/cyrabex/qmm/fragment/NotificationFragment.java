/*
 * Notification list screen. onCreateView queries NotifyDatabase for the current merchant user and
 * copies each row into a map keyed "time" and "content" for NotificationAdapter. It then shows
 * either the list or an empty layout. Next it records the first entry's time as the latest
 * notification date and adjusts the host's action bar refresh controls.
 */
package cyrabex.qmm.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.login.R;
import cyrabex.qmm.activity.TimeBarActivity;
import cyrabex.qmm.database.NotifyDatabase;
import cyrabex.qmm.object.BaseApplication;

public final class NotificationFragment extends CommonFragment {

	private NotificationAdapter adapter;
	private LinearLayout emptyView;
	private ListView listView;
	/**
	 * Raw list of HashMap rows, package-visible because NotificationAdapter reads it directly.
	 */
	ArrayList notifications;

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View localView = inflater.inflate(R.layout.fragment_notification, null);
		getActivity().getIntent().getBooleanExtra(
				"fromNotificationBar", false);
		listView = ((ListView) localView.findViewById(R.id.listView_message));
		emptyView = ((LinearLayout) localView.findViewById(R.id.linearLayout_empty_message));
		adapter = new NotificationAdapter(this);
		NotifyDatabase notifyDatabase = new NotifyDatabase(getActivity());
		notifyDatabase.open();
		Cursor cursor = null;
		// Any query exception is swallowed and leaves cursor null, which the count check treats as
		// no rows.
		try {
			cursor = notifyDatabase.queryNotifies(
					BaseApplication.instance.merchantData.getUserId(), null);
		} catch (Exception localException) {
		}
		// A failed query and zero rows both show the empty layout, and the adapter is attached
		// only when rows exist.
		if ((cursor != null ? cursor.getCount() : 0) > 0) {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

			notifications = new ArrayList();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				String str1 = cursor.getString(cursor
						.getColumnIndexOrThrow("notify_date"));
				String str2 = cursor.getString(cursor
						.getColumnIndexOrThrow("notify_content"));

				HashMap notification = new HashMap();
				notification.put("time", str1);
				notification.put("content", str2);

				notifications.add(notification);
				cursor.moveToNext();
			}

			listView.setAdapter(adapter);
		} else {

			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
		// The cursor and then the database close after every row is copied; the maps hold only
		// strings, so the adapter never reads the closed cursor.
		if (cursor != null) {
			cursor.close();
		}

		notifyDatabase.close();

		// Uses the time of the list's first entry, taken from the first row the query returned.
		if ((notifications != null) && (notifications.size() > 0)) {
			String tt = (String) ((HashMap) notifications.get(0)).get("time");
			BaseApplication.dataEngine.setLatestNotifyDate(tt);
		}

		if (BaseApplication.currentActivity != null) {
			TimeBarActivity.emptyHook();
		}
		
		// The cast means the host must be a SlidingFragmentActivity; the refresh icon is shown
		// with its drawable cleared and its text hidden.
		View customView = ((SlidingFragmentActivity) getActivity()).getSupportActionBar().getCustomView();
		ImageView refreshImg = (ImageView) customView.findViewById(R.id.refresh);
		refreshImg.setVisibility(View.VISIBLE);
		refreshImg.setImageDrawable(null);
		customView.findViewById(R.id.refresh_text).setVisibility(View.GONE);
		return localView;
	}

	@Override
	public final void onDestroy() {
		notifications = null;
		super.onDestroy();
	}
}
