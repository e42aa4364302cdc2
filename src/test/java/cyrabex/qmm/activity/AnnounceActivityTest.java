/*
 * Checks AnnounceActivity's list of stored announcements. saved writes rows straight into the
 * notify table of qianfang.db, so the screen finds them as if they had been received earlier. The
 * first test checks that only the current user's rows are listed, newest first, and that a link
 * marked in the content becomes a URL span. It also checks that the newest date is recorded and
 * that the close button finishes the screen. The second test checks that the empty view replaces
 * the list when the user has no rows.
 */
package cyrabex.qmm.activity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.login.R;
import cyrabex.qmm.database.NotifyDatabase;
import cyrabex.qmm.object.BaseApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnnounceActivityTest {

	/** Stores an announcement in the app's notify table, as received earlier. */
	static void saved(String userId, String date, String content) {
		// The app's own NotifyDatabase is opened and closed first, so that it sets up the database
		// before the raw insert below.
		new NotifyDatabase(RuntimeEnvironment.getApplication()).open().close();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				RuntimeEnvironment.getApplication().getDatabasePath("qianfang.db").getPath(), null, 0);
		ContentValues row = new ContentValues();
		row.put("user_id", userId);
		row.put("notify_date", date);
		row.put("notify_content", content);
		db.insert("notify", null, row);
		db.close();
	}

	@Test
	public void savedAnnouncementsListNewestFirstWithTheirLinkTappable() {
		BaseApplication.instance.merchantData.setUserId("10001");
		saved("10001", "2024-05-01 09:00", "系统维护通知");
		saved("10001", "2024-06-01 09:00", "新版上线，详见<link>http://www.app.example/news</link>。");
		// This row belongs to user 10002, so it is not listed for 10001; that leaves a count of 2.
		saved("10002", "2024-07-01 09:00", "其他商户的公告");
		AnnounceActivity announce = Robolectric.buildActivity(AnnounceActivity.class).setup().get();
		ListView list = announce.findViewById(R.id.home_history_activity_listview);
		assertEquals("公告", ((TextView) announce.findViewById(R.id.txtHeader)).getText().toString());
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, announce.findViewById(R.id.home_history_activity_empty_view).getVisibility());
		assertEquals(2, list.getAdapter().getCount());

		View first = list.getAdapter().getView(0, null, list);
		assertEquals("2024-06-01 09:00", ((TextView) first.findViewById(R.id.time)).getText().toString());
		Spanned content = (Spanned) ((TextView) first.findViewById(R.id.content)).getText();
		// The link tags are dropped and the URL is kept as plain text, covered by the span checked
		// on the next line.
		assertTrue(content.toString(), content.toString().startsWith("新版上线，详见http://www.app.example/news"));
		assertEquals("http://www.app.example/news", content.getSpans(0, content.length(), URLSpan.class)[0].getURL());
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("系统维护通知", ((TextView) second.findViewById(R.id.content)).getText().toString());
		// Showing the list stores the date of the newest row shown as the latest notify date.
		assertEquals("2024-06-01 09:00", BaseApplication.dataEngine.getLatestNotifyDate());

		announce.findViewById(R.id.buttonCloseC).performClick();
		assertTrue(announce.isFinishing());
	}

	@Test
	public void noAnnouncementsShowTheEmptyView() {
		// No rows are saved for user 10003.
		BaseApplication.instance.merchantData.setUserId("10003");
		AnnounceActivity announce = Robolectric.buildActivity(AnnounceActivity.class).setup().get();
		assertEquals(View.VISIBLE, announce.findViewById(R.id.home_history_activity_empty_view).getVisibility());
		assertEquals(View.GONE, announce.findViewById(R.id.home_history_activity_listview).getVisibility());
	}
}
