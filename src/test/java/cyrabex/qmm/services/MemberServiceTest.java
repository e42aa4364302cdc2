package cyrabex.qmm.services;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.login.StartApp;
import cyrabex.qmm.activity.CashRecordActivity;
import cyrabex.qmm.activity.CashRecordActivityTest;
import cyrabex.qmm.activity.QmmTradeDetailActivityTest;
import cyrabex.qmm.activity.TimeBarActivity;
import cyrabex.qmm.activity.TimeBarActivityTest;
import cyrabex.qmm.database.TradeDatabase;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.TradeRecord;
import server.StandInServer;

import static cyrabex.qmm.activity.CashRecordActivityTest.OPENID;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemberServiceTest {
	static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StartApp.serve();
		server.seedDemo();
	}

	/**
	 * The intent from phoneLogin, kept so a test can open the main activity with it through
	 * TimeBarActivityTest.loggedIn.
	 */
	Intent started;

	@Before
	public void loggedIn() throws Exception {
		started = TimeBarActivityTest.phoneLogin();
		CashRecordActivityTest.login(server);
	}

	static void network(boolean up) {
		ConnectivityManager cm = (ConnectivityManager) BaseApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		// Both the Wi-Fi entry and the active network are set, so code that asks either one sees
		// the same state; when the network is down, there is no active network at all.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(up ? wifi : null);
	}

	@Test
	public void recordMadeOfflineWaitsAndIsUploadedWhenTheNetworkReturns() throws Exception {
		TimeBarActivity main = TimeBarActivityTest.loggedIn(server, started);
		// The network goes down before the cash screen is built, so the new record cannot reach
		// the server.
		network(false);
		CashRecordActivity cash = Robolectric.buildActivity(CashRecordActivity.class,
				new Intent().putExtra("qmmTradeType", "cash")).setup().get();
		cash.findViewById(app.login.R.id.type_expense).performClick();
		((android.widget.EditText) cash.findViewById(app.login.R.id.amount)).setText("6");
		cash.findViewById(app.login.R.id.add_note).performClick();
		// The service is run and the main looper drained, so the local write has finished before
		// the counts are read.
		CashRecordActivityTest.runService();
		ShadowLooper.idleMainLooper();
		assertEquals(1, TradeDatabase.getInstance().queryUnsettledTrades().size());
		assertEquals(0, server.records(OPENID).size());
		// The amount typed as 6 is stored as 600 cents, and today's summary already counts it (its
		// accountName field holds the total) while the record waits for upload.
		assertEquals("600", TradeDatabase.getInstance().queryTodaySummary(OPENID).getAccountName());

		network(true);
		// The connectivity broadcast is sent once the network is up; after that, the service run
		// is expected to flush the queue.
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		CashRecordActivityTest.runService();
		StartApp.waitFor(() -> TradeDatabase.getInstance().queryUnsettledTrades().isEmpty());
		assertEquals(1, server.records(OPENID).size());
		// The expense is uploaded with record type "9" and amount "600".
		assertEquals("9", server.records(OPENID).get(0).getString("record_type"));
		assertEquals("600", server.records(OPENID).get(0).getString("amount"));
	}

	@Test
	public void deleteTheServerRefusesStaysPending() throws Exception {
		TradeRecord card = QmmTradeDetailActivityTest.syncedCardTrade(server);
		// queued as the journal queues a delete: marked locally, then the service is started
		TradeDatabase.getInstance().cancelTradeById(card.getTradeType());
		Intent start = new Intent(BaseApplication.instance, MemberService.class).putExtra("delHandler", 10);
		// startCommand(0, 1) runs onStartCommand with flags 0 and start id 1; the test then waits
		// on the service's isBusy flag, since no callback is registered.
		MemberService service = Robolectric.buildService(MemberService.class, start).create().startCommand(0, 1).get();
		StartApp.waitFor(() -> !service.isBusy);

		// The server's copy keeps del_tag "0", and locally the record stays unsettled with status
		// 3, so it still counts as pending.
		assertEquals("0", server.records(OPENID).get(0).getString("del_tag"));
		assertEquals(1, TradeDatabase.getInstance().queryUnsettledTrades().size());
		assertEquals(3, TradeDatabase.getInstance().queryUnsettledTrades().get(0).getStatus());
	}

	@Test
	public void syncLoadsTheUsersTimelineAndReportsBack() throws Exception {
		server.records(OPENID).add(new org.json.JSONObject().put("id", 901).put("uniq_id", OPENID).put("record_type", "1")
				.put("amount", "1250").put("title", "午饭").put("create_time", "2026-12-01 12:00:00").put("del_tag", "0"));
		// The second record belongs to another user on the same day, so finding one record for the
		// day shows that the sync keeps only OPENID's records.
		server.records("another user").add(new org.json.JSONObject().put("id", 902).put("create_time", "2026-12-01 13:00:00"));
		MemberService service = Robolectric.setupService(MemberService.class);
		java.util.List<Integer> told = new java.util.ArrayList<Integer>();
		// The handler runs on the main looper and collects every message code; code 10 is taken as
		// the sign that the sync has finished.
		service.setCallbackHandler(new android.os.Handler(android.os.Looper.getMainLooper(), m -> told.add(m.what)));
		service.syncRecords();
		StartApp.waitFor(() -> told.contains(10));

		// Takes the first page of up to 20 records for OPENID, grouped by day, and reads the list
		// for 2026-12-01.
		java.util.List day = (java.util.List) TradeDatabase.getInstance().queryTradesPage(OPENID, 0, 20, true).get("2026-12-01");
		assertEquals(1, day.size());
		// The synced amount is read through getBatchNo and the title through getStatus.
		assertEquals("1250", ((TradeRecord) day.get(0)).getBatchNo());
		assertEquals("午饭", ((TradeRecord) day.get(0)).getStatus());
		// After the first sync, load_first_time_record in the qianfang.register preferences is
		// expected to be true.
		assertEquals(true, BaseApplication.instance.getSharedPreferences("qianfang.register", 0).getBoolean("load_first_time_record", false));
	}
}
