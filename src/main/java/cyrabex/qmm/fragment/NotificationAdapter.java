/*
 * List adapter over the notifications field of NotificationFragment. Each row is a map whose
 * "time" and "content" values fill a reused item_lv_message view. Content with a link pair becomes
 * a clickable HTML anchor. The fragment's list is read on every call, so the count follows
 * whatever that field holds.
 */
package cyrabex.qmm.fragment;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;

import app.login.R;

final class NotificationAdapter extends BaseAdapter {

	final NotificationFragment fragment;

	NotificationAdapter(NotificationFragment paramNotificationFragment) {
		fragment = paramNotificationFragment;
	}

	public final int getCount() {
		// The list is null until rows load and after onDestroy, which gives an empty list view.
		if (fragment.notifications == null) {
			return 0;
		}
		return fragment.notifications.size();
	}

	public final Object getItem(int paramInt) {
		// Returns the position boxed as an Integer, not the notification map.
		return paramInt;
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		ViewHolder localViewHolder;
		// The two TextViews are looked up only for a new row; a reused row takes the holder from
		// its tag.
		if (paramView == null) {
			ViewHolder localViewHolder1 = new ViewHolder(
					this);
			paramView = fragment.getActivity().getLayoutInflater()
					.inflate(R.layout.item_lv_message, null);
			localViewHolder1.timeText = ((TextView) paramView
					.findViewById(R.id.textView_time));
			localViewHolder1.contentText = ((TextView) paramView

					.findViewById(R.id.textView_message));
			paramView.setTag(localViewHolder1);
			localViewHolder = localViewHolder1;
		} else {
			localViewHolder = (ViewHolder) paramView
					.getTag();
		}
		HashMap localHashMap = (HashMap) fragment.notifications.get(paramInt);
		localViewHolder.timeText.setText(String.valueOf(localHashMap
				.get("time")));
		String str1 = String.valueOf(localHashMap.get("content"));
		// 6 and 7 are the lengths of "<link>" and "</link>". For example, "see <link>u</link> ok"
		// becomes "see <a href="u">u</a>  ok". Only the first pair is converted; without a "</link>"
		// after the "<link>" the text is shown as it is.
		int open = str1.indexOf("<link>");
		// When "<link>" is absent, open is -1 and the search starts at index 5, but the open check
		// below still rejects the text.
		int close = str1.indexOf("</link>", open + 6);
		if (open != -1 && close != -1) {
			String str2 = str1.substring(open + 6, close);
			String str3 = str1.substring(0, open);
			String str4 = str1.substring(7 + close);
			String str5 = str3 + "<a href=\"" + str2 + "\">" + str2 + "</a> "
					+ str4;
			// Html.fromHtml parses the whole string, so other markup in the content is interpreted
			// too, and LinkMovementMethod makes the anchor respond to taps.
			localViewHolder.contentText.setText(Html.fromHtml(str5));
			localViewHolder.contentText
					.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			localViewHolder.contentText.setText(str1);
		}
		return paramView;
	}
}
