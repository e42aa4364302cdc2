/*
 * Tests TradeListActivityV2: pages of ten rows grouped by day, each row's status and colours, the
 * expansion of a tapped row, the empty view and refresh, and a void refused for an older trade.
 * Before each test the demo account's trades are cleared and the app's terminal id is set. Each
 * test then adds trades built by trade and opens the list through openList, which passes through
 * the logged-in main screen. trade, openList and row are also used by TradeDetailActivityTest.
 */
package cyrabex.qmm.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import app.login.R;
import app.login.StartApp;
import cyrabex.qmm.object.BaseApplication;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TradeListActivityV2Test {
	static StandInServer server;
	static StandInServer.Account demo;

	@BeforeClass
	public static void startServer() throws Exception {
		server = CardPayment.serve();
		demo = server.getAccount(StandInServer.DEMO_ACCOUNT);
	}

	@Before
	public void noTrades() {
		demo.trades.clear();
		BaseApplication.dataEngine.setTid(CardPayment.TID);
	}

	/** A card payment as the server records it, daysAgo days back (Beijing time, as the app counts days) at the time of day. */
	static JSONObject trade(int daysAgo, String time, long cents, String respcd, String cancel) throws Exception {
		// Days are formatted in Asia/Shanghai so that a trade falls on the day the app counts,
		// whatever zone the test machine runs in.
		SimpleDateFormat beijing = new SimpleDateFormat("yyyy-MM-dd");
		beijing.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		// Goes back whole days in milliseconds. The L suffix keeps the product a long; in int it
		// would overflow beyond 24 days, since 25 × 86400000 = 2160000000 exceeds 2147483647.
		String day = beijing.format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
		// The serial is the date's digits followed by the time's: a day at 09:00:00 gives its
		// eight date digits then 090000, so serials of fixed width order by time.
		String serial = day.replace("-", "") + time.replace(":", "");
		// The amount is stored in cents as a string; 2500 shows as ￥25.00 on the detail screen.
		return new JSONObject().put("terminalid", CardPayment.TID).put("cardcd", CardPayment.CARD).put("syssn", serial)
				.put("clisn", time.replace(":", "")).put("txdtm", day + " " + time).put("txamt", String.valueOf(cents))
				.put("respcd", respcd).put("cancel", cancel).put("busicd", "000000").put("chnlsn", "8" + serial)
				.put("authid", "A1").put("lnglat", new JSONArray().put("121.47").put("31.23"))
				.put("signature", "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
	}

	/** From the main screen: "my POS", then its trade list button; gives the list once its first page is in. */
	static TradeListActivityV2 openList(StandInServer server) throws Exception {
		return openList(TimeBarActivityTest.openLoggedIn(server));
	}

	static TradeListActivityV2 openList(TimeBarActivity main) throws Exception {
		main.findViewById(R.id.layout_qg).performClick();
		// The detail button only exists once the my-POS screen has loaded, so the test waits for
		// it before clicking.
		StartApp.waitFor(() -> main.findViewById(R.id.detail_button) != null);
		main.findViewById(R.id.detail_button).performClick();
		TradeListActivityV2 list = CardPayment.next(main, TradeListActivityV2.class).get();
		// noMoreTrades or a positive pendingCount shows that the first load has ended.
		StartApp.waitFor(() -> list.noMoreTrades || list.pendingCount > 0);
		return list;
	}

	static int rows(TradeListActivityV2 list) {
		// Counts child rows across all day groups, leaving the group headers out.
		int n = 0;
		for (int g = 0; g < list.adapter.getGroupCount(); g++)
			n += list.adapter.getChildrenCount(g);
		return n;
	}

	static View row(TradeListActivityV2 list, int group, int child) {
		// With no convertView, the adapter inflates a fresh row for the given group and child.
		return list.adapter.getChildView(group, child, false, null, list.tradeList);
	}

	@Test
	public void tradesOfTheTerminalByDayTenAPageThenTheLastPage() throws Exception {
		// Thirteen trades: one yesterday, nine standing today, one voided, one failed and one for
		// another terminal; only twelve belong to the app's terminal.
		demo.trades.add(trade(1, "09:00:00", 700, "0000", "0"));
		for (int i = 0; i < 9; i++)
			demo.trades.add(trade(0, "10:0" + i + ":00", 100, "0000", "0"));
		demo.trades.add(trade(0, "11:00:00", 5000, "0000", "2"));
		demo.trades.add(trade(0, "12:00:00", 300, "1055", "0"));
		demo.trades.add(trade(0, "13:00:00", 900, "0000", "0").put("terminalid", "10000001000299999999"));
		TradeListActivityV2 list = openList(server);

		assertEquals(10, rows(list));
		assertEquals("今天", list.adapter.getGroup(0));
		// Today's count and sum cover only the nine standing payments, 9 × 100 cents = ￥9.00,
		// leaving out the voided 5000 and the failed 300.
		assertEquals("9", ((TextView) list.headerView.findViewById(R.id.today_deal_count)).getText().toString());
		assertEquals("￥9.00", ((TextView) list.headerView.findViewById(R.id.today_deal_money)).getText().toString());
		// newest first: the failed one, the voided one, then standing payments, each in its colour
		View failed = row(list, 0, 0), voided = row(list, 0, 1), standing = row(list, 0, 2);
		assertEquals("交易失败", ((TextView) failed.findViewById(R.id.tv_status)).getText().toString());
		assertEquals(list.getColor(R.color.trade_state_green), ((TextView) failed.findViewById(R.id.tv_status)).getCurrentTextColor());
		assertEquals("已撤销", ((TextView) voided.findViewById(R.id.tv_status)).getText().toString());
		assertEquals(list.getColor(R.color.trade_state_gray), ((TextView) voided.findViewById(R.id.amountTV)).getCurrentTextColor());
		assertEquals(View.INVISIBLE, voided.findViewById(R.id.triangle_cancel).getVisibility());
		assertEquals(list.getColor(R.color.trade_state_red), ((TextView) standing.findViewById(R.id.amountTV)).getCurrentTextColor());
		assertEquals("￥1.00", ((TextView) standing.findViewById(R.id.amountTV)).getText().toString());
		assertEquals("622202******0128", ((TextView) standing.findViewById(R.id.cardTV)).getText().toString());

		list.tradeList.getFooterView().performClick();
		StartApp.waitFor(() -> list.noMoreTrades);
		// The second page adds today's last standing payment and yesterday's trade, 12 rows in
		// all; the other terminal's trade never appears.
		assertEquals(12, rows(list));
		assertEquals("昨天", list.adapter.getGroup(1));
		list.tradeList.getFooterView().performClick();
		// Once noMoreTrades is set, a further footer click only shows the toast.
		assertEquals("没有更多信息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tappedRowOpensAloneAmongTwelveDays() throws Exception {
		// Twenty-two trades over twelve days: one today, eleven yesterday at 10:10 to 10:20, and
		// one on each of days 2 to 11, so pages of ten need three loads (10, 20, then 22 rows).
		demo.trades.add(trade(0, "08:00:00", 100, "0000", "0"));
		for (int i = 0; i < 11; i++)
			demo.trades.add(trade(1, "10:" + (10 + i) + ":00", 100, "0000", "0"));
		for (int day = 2; day < 12; day++)
			demo.trades.add(trade(day, "09:00:00", 100, "0000", "0"));
		TradeListActivityV2 list = openList(server);
		list.tradeList.getFooterView().performClick();
		StartApp.waitFor(() -> rows(list) == 20);
		list.tradeList.getFooterView().performClick();
		StartApp.waitFor(() -> list.noMoreTrades);
		assertEquals(12, list.adapter.getGroupCount());

		// the eleventh trade of yesterday, then the only one of the twelfth day
		list.tradeList.performItemClick(null, list.tradeList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 10)), 0);
		// Child 10 of group 1 is yesterday's eleventh trade; only that tapped row's description
		// gets an animation, while the twelfth day's only row stays without one.
		assertNotNull(row(list, 1, 10).findViewById(R.id.layout_desc_tradelist).getAnimation());
		assertNull(row(list, 11, 0).findViewById(R.id.layout_desc_tradelist).getAnimation());
	}

	@Test
	public void emptyListShowsTheEmptyViewAndRefreshFindsNewTrades() throws Exception {
		TradeListActivityV2 list = openList(server);

		// With no trades, the floating bar is visible as the empty view.
		assertEquals(View.VISIBLE, list.floatingBar.getVisibility());
		assertEquals(0, rows(list));

		demo.trades.add(trade(0, "08:00:00", 2500, "0000", "0"));
		// Tapping the header reloads the list and picks up the trade added just before.
		list.headerView.findViewById(R.id.list_header).performClick();
		// the rows fill on the load thread before the handler updates the screen
		StartApp.waitFor(() -> rows(list) == 1 && list.floatingBar.getVisibility() == View.GONE);
		assertEquals(View.GONE, list.floatingBar.getVisibility());
		assertEquals("1", ((TextView) list.headerView.findViewById(R.id.today_deal_count)).getText().toString());
	}

	@Test
	public void voidOfAnOlderTradeIsRefused() throws Exception {
		demo.trades.add(trade(1, "09:00:00", 700, "0000", "0"));
		TradeListActivityV2 list = openList(server);
		// Resets the shadow dialogs, so the dialog checked below must be one this test opened.
		ShadowAlertDialog.reset();

		// The trade is from yesterday, so tapping void shows a dialog and starts no activity.
		row(list, 0, 0).findViewById(R.id.triangle_cancel).performClick();

		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(shadowOf(list).getNextStartedActivity());
	}
}
