/*
 * Covers the trade detail screen, opened from a TradeRecord passed as the bean extra. For card
 * trades, the tests wait until the screen has filled its extras, then check the bank fields and
 * the serial and that delete is hidden. A void started from the detail runs through the password
 * screen and the simulated reader until the server marks the trade cancelled. An unsynced card
 * record only shows the syncing toast. Cash records are edited or deleted locally, and a service
 * run pushes the change. The tests then poll until the server row matches and no unsettled trades
 * remain.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.login.R;
import app.login.StartApp;
import cyrabex.qmm.database.TradeDatabase;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.TradeRecord;
import server.StandInServer;

import static cyrabex.qmm.activity.CashRecordActivityTest.OPENID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QmmTradeDetailActivityTest {
	static StandInServer server;
	/**
	 * Single-element holder, so CardPayment.signedInWithReader can hand back the reader host it
	 * starts; unplug closes it after each test that used one.
	 */
	final ReaderHost[] host = new ReaderHost[1];

	@BeforeClass
	public static void startServer() throws Exception {
		server = CardPayment.serve();
	}

	@After
	public void unplug() {
		if (host[0] != null)
			host[0].close();
	}

	@Before
	public void loggedIn() {
		CashRecordActivityTest.login(server);
	}

	/** The detail screen as a tap on the home journal's row opens it. */
	static QmmTradeDetailActivity open(TradeRecord record) {
		// setup() runs create, start and resume, so the screen has read the bean before the test
		// looks at it.
		return Robolectric.buildActivity(QmmTradeDetailActivity.class, new Intent().putExtra("bean", record)).setup().get();
	}

	/** A card trade the server holds for the account (as the payment recorded it), synced to this device. */
	public static TradeRecord syncedCardTrade(StandInServer server) throws Exception {
		// now feeds both create_time and, cut to its first ten characters (yyyy-MM-dd), chnltm.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		server.records(OPENID).add(new JSONObject().put("id", 900).put("record_type", "0").put("amount", "5000")
				.put("create_time", now).put("syssn", "20240101000123").put("cardcd", "6222****1234")
				.put("issuerbank", "Test Bank").put("chnltm", now.substring(0, 10)).put("cancel", "0").put("del_tag", "0"));
		// The local record carries the server row's values in these fields: batch number the
		// amount 5000, card number the time, card type the serial, merchant number the openid,
		// amount the server id 900, and remark the cancel flag.
		TradeRecord card = new TradeRecord();
		card.setBatchNo("5000");
		card.setCardNo(now);
		card.setTerminalNo("0");
		card.setCardType("20240101000123");
		card.setMerchantNo(OPENID);
		card.setAmount("900");
		card.setRemark("0");
		ArrayList<TradeRecord> list = new ArrayList<TradeRecord>();
		list.add(card);
		TradeDatabase.getInstance().syncTrades(list);
		// After syncing, the record is read back from the account's first page, taking the first
		// record of its first group.
		return (TradeRecord) ((ArrayList) TradeDatabase.getInstance().queryTradesPage(OPENID, 0, 4, true).values().iterator().next()).get(0);
	}

	@Test
	public void cardTradeShowsTheServersBankFieldsAndCannotBeDeleted() throws Exception {
		QmmTradeDetailActivity detail = open(syncedCardTrade(server));
		// Polls until the screen has filled extras; the fields checked below depend on it.
		StartApp.waitFor(() -> detail.extras != null);

		// Amounts are in cents: 5000 shows as 50.00元, while extras keeps the raw 5000.
		assertEquals("50.00元", ((TextView) detail.findViewById(R.id.tv_cashier_amount)).getText().toString());
		assertEquals("6222****1234", ((TextView) detail.findViewById(R.id.showCardCD)).getText().toString());
		assertEquals("流水号：20240101000123", detail.serialView.getText().toString());
		assertEquals("5000", detail.extras.getString("amount"));
		// Card trades have no delete button, unlike the cash record deleted in the last test.
		assertEquals(View.GONE, detail.findViewById(R.id.clear_trade_record).getVisibility());
	}

	@Test
	public void cardPaymentsRecordShowsItsCardAndIsVoidedFromTheDetail() throws Exception {
		// Clearing the demo account's trades makes the new payment index 0, which the void
		// assertions read.
		server.getAccount(StandInServer.DEMO_ACCOUNT).trades.clear();
		BaseApplication.dataEngine.setQqOpenId("");
		TimeBarActivity main = CardPayment.signedInWithReader(server, host);
		CashRecordActivityTest.login(server);
		CardPayment.payThenCollectAgain(main, host[0], "25");
		CashRecordActivityTest.runService();
		// Waits for both sides: the server has the record and nothing local is unsettled, so the
		// page read next holds the synced record.
		StartApp.waitFor(() -> !server.records(OPENID).isEmpty() && TradeDatabase.getInstance().queryUnsettledTrades().isEmpty());
		TradeRecord record = (TradeRecord) ((ArrayList) TradeDatabase.getInstance().queryTradesPage(OPENID, 0, 4, true).values()
				.iterator().next()).get(0);
		QmmTradeDetailActivity detail = open(record);
		StartApp.waitFor(() -> detail.extras != null);
		// The detail shows the number of the card that was swiped.
		assertEquals(CardPayment.CARD, ((TextView) detail.findViewById(R.id.showCardCD)).getText().toString());

		detail.findViewById(R.id.qmm_add_tools).performClick();
		// The void asks for the account password, then waits up to 10 seconds for the reader
		// screen to start.
		RepealActivity repeal = CardPayment.next(detail, RepealActivity.class).get();
		repeal.<EditText>findViewById(R.id.repeal_password).setText(StandInServer.DEMO_PASSWORD);
		repeal.findViewById(R.id.repeal_login).performClick();
		CardPayment.waitStarted(repeal, 10);
		ReaderActivity reader = CardPayment.next(repeal, ReaderActivity.class).get();
		// The same card is swiped again with its PIN, and the flow must end on the success screen.
		CardPayment.next(CardPayment.swipeSignAndSend(host[0], reader, CardPayment.PIN), SuccessResultActivity.class);

		StandInServer.Account demo = server.getAccount(StandInServer.DEMO_ACCOUNT);
		assertEquals(record.getCardType(), demo.trades.get(0).getString("syssn"));
		// The server trade with the record's serial now has cancel flag 2.
		assertEquals("2", demo.trades.get(0).getString("cancel"));
	}

	@Test
	public void unsyncedCardRecordsVoidTapAsksForTheSyncAgain() throws Exception {
		BaseApplication.dataEngine.setQqOpenId("");
		TimeBarActivity main = CardPayment.signedInWithReader(server, host);
		// 66.8 entered on the main screen appears later as 66.80.
		CardPayment.payThenCollectAgain(main, host[0], "66.8");
		CashRecordActivityTest.runService();
		// the main screen comes back: its journal reloads today's records
		TimeBarActivityTest.mainController.pause().resume();
		ExpandableListView journal = main.findViewById(R.id.listView);
		// Builds the first child row of the first group straight from the adapter to read its
		// amount.
		View row = journal.getExpandableListAdapter().getChildView(0, 0, false, null, journal);
		assertEquals("66.80", ((TextView) row.findViewById(R.id.statements_trans_item_amount)).getText().toString());
		// The packed position for group 0, child 0 is converted to the list's flat position before
		// clicking.
		journal.performItemClick(null, journal.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		QmmTradeDetailActivity detail = CardPayment.next(main, QmmTradeDetailActivity.class).get();
		assertEquals("66.80元", ((TextView) detail.findViewById(R.id.tv_cashier_amount)).getText().toString());
		// Opening an unsynced record shows the syncing toast; resetting it lets the next assertion
		// prove that the void tap raised it again.
		assertEquals("正在云同步数据...", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();

		detail.findViewById(R.id.qmm_add_tools).performClick();
		assertEquals("正在云同步数据...", ShadowToast.getTextOfLatestToast());
		// The void tap is refused: no repeal screen is queued.
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void cashRecordIsEditedInTheEditorAndTheServerFollows() throws Exception {
		QmmTradeDetailActivity detail = open(CashRecordActivityTest.saveCash(server, "25", "房租"));
		assertEquals("25.00元", ((TextView) detail.findViewById(R.id.tv_cashier_amount)).getText().toString());
		assertEquals("房租", ((TextView) detail.findViewById(R.id.tv_cashier_name)).getText().toString());

		detail.findViewById(R.id.title_bar_right).performClick();
		// The right title button queues the editor's intent, which is then built as its own
		// activity.
		Intent edit = shadowOf(detail).getNextStartedActivity();
		EditRecordActivity editor = Robolectric.buildActivity(EditRecordActivity.class, edit).setup().get();
		assertEquals("编辑收入", ((TextView) editor.getActionBar().getCustomView().findViewById(R.id.actionbar_title_text)).getText().toString());
		// The editor opens on the current amount with two decimals.
		assertEquals("25.00", editor.amountInput.getText().toString());
		((EditText) editor.findViewById(R.id.step_one_cash_amount)).setText("30");
		((EditText) editor.findViewById(R.id.step_one_add_remark)).setText("房租三月");
		editor.findViewById(R.id.step_two_submit_btn).performClick();
		// The edit is saved locally; the server only changes after runService below.
		assertEquals("编辑成功！", ShadowToast.getTextOfLatestToast());

		CashRecordActivityTest.runService();
		JSONObject onServer = server.records(OPENID).get(0);
		// 30 becomes 3000 cents on the server. The row is fetched once and then polled, so the
		// wait expects the server to change that same object.
		StartApp.waitFor(() -> onServer.optString("amount").equals("3000") && TradeDatabase.getInstance().queryUnsettledTrades().isEmpty());
		assertEquals("3000", onServer.getString("amount"));
		assertEquals("房租三月", onServer.getString("title"));
		// Today's summary reads 3000 through getAccountId, so the local total follows the edit.
		assertEquals("3000", TradeDatabase.getInstance().queryTodaySummary(OPENID).getAccountId());
	}

	@Test
	public void deleteRemovesTheRecordHereAndOnTheServer() throws Exception {
		QmmTradeDetailActivity detail = open(CashRecordActivityTest.saveCash(server, "8", "打车"));
		detail.findViewById(R.id.clear_trade_record).performClick();
		// Delete asks for confirmation first; the confirm button sits on the dialog held in
		// progressDialog.
		detail.progressDialog.findViewById(R.id.qmm_dialog_confirm).performClick();
		StartApp.waitFor(() -> detail.isFinishing());
		assertTrue(detail.isFinishing());

		CashRecordActivityTest.runService();
		JSONObject onServer = server.records(OPENID).get(0);
		// Deletion is a flag: the server row stays with del_tag 1, while locally today's summary
		// drops to 0 and the first page is empty.
		StartApp.waitFor(() -> onServer.optString("del_tag").equals("1") && TradeDatabase.getInstance().queryUnsettledTrades().isEmpty());
		assertEquals("1", onServer.getString("del_tag"));
		assertEquals("0", TradeDatabase.getInstance().queryTodaySummary(OPENID).getAccountId());
		assertTrue(TradeDatabase.getInstance().queryTradesPage(OPENID, 0, 4, true).isEmpty());
	}
}
