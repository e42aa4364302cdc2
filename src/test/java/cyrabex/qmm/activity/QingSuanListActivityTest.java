/*
 * Exercises the settlement list against the server from StartApp.serve. Each test registers a
 * fresh merchant, makes it the logged-in user and adds trades straight into that account. It then
 * builds the screen and polls until the load ends. Trades of one day collapse into one row, with
 * the newest day first. Each row shows a status, a total and a detail area, which the adapter's
 * itemStates records as open (1) or closed (0). A refused request leaves the list empty and shows
 * the busy message as both a dialog and a toast.
 */
package cyrabex.qmm.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import app.login.R;
import app.login.StartApp;
import cyrabex.qmm.object.BaseApplication;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QingSuanListActivityTest {
	static StandInServer server;
	/**
	 * Static counter, so each test in the class registers a different phone: the first is
	 * 13900000000, the next 13900000001.
	 */
	static int merchants;
	StandInServer.Account account;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StartApp.serve();
	}

	@Before
	public void loggedInMerchant() {
		account = server.addAccount("1390000000" + merchants++, "123456", "清算测试店");
		BaseApplication.instance.merchantData.setUserId(account.userId);
		// The screen's static request counter is reset so counts do not carry over between tests.
		QingSuanListActivity.requestCount = 0;
	}

	static void trade(StandInServer.Account account, LocalDate day, long cents) throws Exception {
		// Appends while holding the server object's lock. syssn is S plus the current size, giving
		// S0, S1, ... for one account, and txdtm is the day at 10:00:00.
		synchronized (server) {
			account.trades.add(new JSONObject().put("syssn", "S" + account.trades.size()).put("txamt", cents)
					.put("txdtm", day + " 10:00:00"));
		}
	}

	static View row(QingSuanListActivity screen, int index) {
		// position 0 of the list is the header
		return screen.listView.getChildAt(index + 1);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void settlementsListedAndRowsOpenAndClose() throws Exception {
		LocalDate today = LocalDate.now();
		trade(account, today, 10000);
		trade(account, today, 2550);
		trade(account, today.minusDays(3), 5000);
		QingSuanListActivity screen = Robolectric.buildActivity(QingSuanListActivity.class).setup().get();
		// Three trades give two rows: today's two sum to 10000 + 2550 = 12550 cents, shown as
		// ￥125.50, and the older one is 5000 cents, or ￥50.00.
		StartApp.waitFor(() -> screen.items.size() == 2);

		View newest = row(screen, 0), older = row(screen, 1);
		assertEquals(screen.getString(R.string.qing_suan_status_unpaid), text(newest, R.id.settle_status));
		assertEquals("￥125.50", text(newest, R.id.fees));
		assertEquals(screen.getString(R.string.qing_suan_status_paid), text(older, R.id.settle_status));
		assertEquals("￥50.00", text(older, R.id.fees));
		// Only the newest row starts with its detail area open.
		assertEquals(View.VISIBLE, newest.findViewById(R.id.db_status).getVisibility());
		assertEquals(View.GONE, older.findViewById(R.id.db_status).getVisibility());

		// tapping the older row slides its details open and the open row's closed
		screen.listView.performItemClick(older, 2, 1);
		// Idling the main looper for a second lets the slide finish before visibilities are read.
		shadowOf(screen.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, row(screen, 0).findViewById(R.id.db_status).getVisibility());
		assertEquals(View.VISIBLE, row(screen, 1).findViewById(R.id.db_status).getVisibility());
		assertEquals(Integer.valueOf(0), screen.adapter.itemStates.get(0));
		assertEquals(Integer.valueOf(1), screen.adapter.itemStates.get(1));
	}

	@Test
	public void emptyListThenRefreshShowsNewSettlement() throws Exception {
		QingSuanListActivity screen = Robolectric.buildActivity(QingSuanListActivity.class).setup().get();
		// Waits on the loading flag rather than a row count, since an empty answer adds no rows.
		StartApp.waitFor(() -> !screen.loading);
		assertEquals(0, screen.adapter.getCount());
		assertEquals(View.INVISIBLE, screen.progressBar.getVisibility());
		// No alert means an empty result is not treated as an error.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		trade(account, LocalDate.now().minusDays(1), 800);
		// The title bar's right button reloads; yesterday's 800-cent trade then shows as ￥8.00.
		screen.getActionBar().getCustomView().findViewById(R.id.title_bar_right).performClick();
		StartApp.waitFor(() -> screen.adapter.getCount() == 1);
		assertEquals("￥8.00", text(row(screen, 0), R.id.fees));
	}

	@Test
	public void refusedRequestShowsServerFailureDialog() throws Exception {
		// User id 0 makes the server refuse the request, which drives the failure path.
		BaseApplication.instance.merchantData.setUserId("0");
		QingSuanListActivity screen = Robolectric.buildActivity(QingSuanListActivity.class).setup().get();
		StartApp.waitFor(() -> !screen.loading);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.sysBuzy), shadowOf(dialog).getMessage().toString());
		assertEquals(screen.getString(R.string.sysBuzy), ShadowToast.getTextOfLatestToast());
		assertEquals(0, screen.adapter.getCount());
	}
}
