package cyrabex.qmm.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

import app.login.R;
import app.login.StartApp;
import cyrabex.qmm.database.TradeDatabase;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.TradeRecord;
import cyrabex.qmm.services.MemberService;
import cyrabex.qmm.view.FilterView;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CashRecordActivityTest {
	/**
	 * The key that the server's records are listed under and that the journal page is queried
	 * with.
	 */
	public static final String OPENID = "0123456789abcdef0123456789abcdef";
	static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StartApp.serve();
	}

	@Before
	public void loggedIn() {
		login(server);
	}

	/** A social login as the app keeps it, and no records on either side. */
	public static void login(StandInServer server) {
		// The user id and open id are set on the app's data engine, so the screen and the service
		// act for this account.
		BaseApplication.dataEngine.setQqOpenId(OPENID);
		BaseApplication.dataEngine.setUserId("10001");
		server.records(OPENID).clear();
		// Closing the shared database instance is the local half of clearing; later calls reach it
		// through getInstance again.
		TradeDatabase.getInstance().close();
	}

	/** The cash record screen as the home journal's button opens it. */
	static CashRecordActivity open() {
		return Robolectric.buildActivity(CashRecordActivity.class,
				new Intent().putExtra("qmmTradeType", "cash")).setup().get();
	}

	/** Runs the service with what the app last started of it, as the system would. */
	public static void runService() {
		// Drains every queued started-service intent and keeps the last one aimed at
		// MemberService. For example, with the queue [MemberService A, another service,
		// MemberService B], started ends as B. If none was queued, the service is built with a
		// null intent.
		Intent started = null;
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			started = i.getComponent().getClassName().equals(MemberService.class.getName()) ? i : started;
		}
		Robolectric.buildService(MemberService.class, started).create().startCommand(0, 1);
	}

	/** Records an amount through the screen and the service; returns it as the home journal lists it. */
	public static TradeRecord saveCash(StandInServer server, String amount, String remark) throws Exception {
		CashRecordActivity cash = open();
		((EditText) cash.findViewById(R.id.amount)).setText(amount);
		((EditText) cash.findViewById(R.id.remark)).setText(remark);
		cash.findViewById(R.id.add_note).performClick();
		// Counted after the save click but before the service runs, because the upload happens
		// only inside runService.
		int before = server.records(OPENID).size();
		runService();
		// Done when the server holds one more record and no local trade is left unsettled.
		StartApp.waitFor(() -> server.records(OPENID).size() > before && TradeDatabase.getInstance().queryUnsettledTrades().isEmpty());
		HashMap page = TradeDatabase.getInstance().queryTradesPage(OPENID, 0, 4, true);
		// Takes the first list that the page's map yields and the first record in it.
		return (TradeRecord) ((ArrayList) page.values().iterator().next()).get(0);
	}

	@Test
	public void incomeIsSavedUploadedAndCountedInTodaysTotals() throws Exception {
		CashRecordActivity cash = open();
		assertEquals("记一笔", ((TextView) cash.getActionBar().getCustomView().findViewById(R.id.title)).getText().toString());
		((EditText) cash.findViewById(R.id.amount)).setText("12.50");
		((EditText) cash.findViewById(R.id.gross_profit)).setText("3");
		((EditText) cash.findViewById(R.id.remark)).setText("午餐");
		((FilterView) cash.findViewById(R.id.filter_view)).getChildAt(0).performClick();
		// Tapping the first filter tag appends "鞋子，" to the memo field.
		assertEquals("鞋子，", cash.memoInput.getText().toString());
		// the time panel picks 08:30 of today
		cash.findViewById(R.id.date_row).performClick();
		// The time picker is found by child position: the second child of the first child of
		// filter_panel. A change to that layout breaks this lookup.
		TimePicker time = (TimePicker) ((LinearLayout) ((LinearLayout) cash.findViewById(R.id.filter_panel)).getChildAt(0)).getChildAt(1);
		time.setHour(8);
		time.setMinute(30);
		// the icon chooser answers icon 3
		cash.findViewById(R.id.icon).performClick();
		// The chooser was started for a result. The test builds it itself and passes its result
		// code and intent back through receiveResult.
		Intent choose = shadowOf(cash).getNextStartedActivityForResult().intent;
		CashPicChooseActivity chooser = Robolectric.buildActivity(CashPicChooseActivity.class, choose).setup().get();
		GridView grid = (GridView) chooser.findViewById(R.id.cash_icon_grid);
		// The chooser's grid holds 12 icons; clicking position 3 makes the screen keep "3" as its
		// icon index.
		assertEquals(12, grid.getAdapter().getCount());
		grid.performItemClick(null, 3, 3);
		shadowOf(cash).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		assertEquals("3", cash.iconIndex);

		cash.findViewById(R.id.add_note).performClick();
		// The toast and finish come from the click alone; nothing reaches the server until
		// runService.
		assertEquals("记账成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(cash.isFinishing());
		runService();
		StartApp.waitFor(() -> server.records(OPENID).size() == 1 && TradeDatabase.getInstance().queryUnsettledTrades().isEmpty());

		JSONObject sent = server.records(OPENID).get(0);
		// "12.50" is sent as "1250", i.e. 12.50 × 100.
		assertEquals("1250", sent.getString("amount"));
		assertEquals("1", sent.getString("record_type"));
		assertEquals("午餐", sent.getString("title"));
		// The chosen icon goes out as mark_pin, the memo as tags and the remark as title.
		assertEquals("3", sent.getString("mark_pin"));
		assertEquals("鞋子，", sent.getString("tags"));
		assertTrue(sent.getString("create_time").contains(" 08:30:"));
		// what the home journal reads: today's income and the day's list, linked to the server's record
		assertEquals("1250", TradeDatabase.getInstance().queryTodaySummary(OPENID).getAccountId());
		HashMap page = TradeDatabase.getInstance().queryTradesPage(OPENID, 0, 4, true);
		TradeRecord shown = (TradeRecord) ((ArrayList) page.values().iterator().next()).get(0);
		// The local record keeps the server record's id in its amount field, which links the two.
		assertEquals(String.valueOf(sent.getInt("id")), shown.getAmount());
		assertEquals("午餐", shown.getStatus());
	}

	@Test
	public void emptyAmountAndProfitAboveAmountAreRefused() {
		CashRecordActivity cash = open();
		cash.findViewById(R.id.add_note).performClick();
		// With no amount typed, the save is refused with this toast.
		assertEquals("请输入收入金额", ShadowToast.getTextOfLatestToast());

		((EditText) cash.findViewById(R.id.amount)).setText("10");
		((EditText) cash.findViewById(R.id.gross_profit)).setText("12");
		cash.findViewById(R.id.add_note).performClick();
		// A profit of 12 above an amount of 10 is refused. The screen stays open and no service is
		// started.
		assertEquals("喵~输入毛利有误", ShadowToast.getTextOfLatestToast());
		assertFalse(cash.isFinishing());
		assertNull(shadowOf(cash).getNextStartedService());
	}

	@Test
	public void amountKeepsAtMostSevenWholeDigits() {
		EditText amount = open().findViewById(R.id.amount);
		amount.setText("12345678.");
		// The eighth whole digit is dropped while the point is kept: "12345678." becomes
		// "1234567.".
		assertEquals("1234567.", amount.getText().toString());
	}
}
