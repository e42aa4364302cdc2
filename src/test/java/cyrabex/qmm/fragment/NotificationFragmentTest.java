/*
 * Checks the notification tab of the logged-in main activity. Messages pushed as broadcasts must
 * be listed newest first, and with no messages the empty note shows in place of the list. push
 * imitates the push service: it sends the message action to this app's own package and then calls
 * TimeBarActivityTest.later(0) before the test goes on.
 */
package cyrabex.qmm.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.login.R;
import app.login.StartApp;
import cyrabex.qmm.activity.TimeBarActivity;
import cyrabex.qmm.activity.TimeBarActivityTest;
import server.StandInServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {
	static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StartApp.serve();
		server.seedDemo();
	}

	/** A push message broadcast as the push service sends it, delivered by the manifest's receiver. */
	static void push(TimeBarActivity main, String message) {
		// setPackage limits the broadcast to this app, so only the receiver from its manifest gets
		// the message in the message_string extra.
		main.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").setPackage(main.getPackageName())
				.putExtra("message_string", message));
		TimeBarActivityTest.later(0);
	}

	@Test
	public void pushedMessagesAreListedNewestFirst() throws Exception {
		TimeBarActivity main = TimeBarActivityTest.openLoggedIn(server);
		push(main, "第一条通知");
		// The pause of over a second gives the two pushes distinct times, so the order check does
		// not depend on how equal times are sorted.
		Thread.sleep(1100);
		push(main, "新功能上线");
		main.findViewById(R.id.item_notify).performClick();
		StartApp.waitFor(() -> main.findViewById(R.id.listView_message) != null);

		ListView list = (ListView) main.findViewById(R.id.listView_message);
		assertEquals(2, list.getAdapter().getCount());
		// A null convertView makes the adapter build row 0 fresh; that row must hold the later of
		// the two pushes.
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("新功能上线", ((TextView) first.findViewById(R.id.textView_message)).getText().toString());
	}

	@Test
	public void withoutMessagesTheEmptyNoteShows() throws Exception {
		TimeBarActivity main = TimeBarActivityTest.openLoggedIn(server);
		main.findViewById(R.id.item_notify).performClick();
		StartApp.waitFor(() -> main.findViewById(R.id.listView_message) != null);

		// This test pushes nothing, so the list is expected to be hidden with GONE while the empty
		// note is VISIBLE.
		assertEquals(View.VISIBLE, main.findViewById(R.id.linearLayout_empty_message).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.listView_message).getVisibility());
	}
}
