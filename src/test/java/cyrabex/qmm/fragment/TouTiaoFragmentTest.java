/*
 * Tests the journal fragment of the main activity. It writes trades straight into the local
 * TradeDatabase through record, then checks the day's totals, the rows and tabs of the expandable
 * list, the activities its buttons open, and the follow dialog for an account signed in with
 * Weibo. rows reads TouTiaoFragment's static adapter, and the follow test reaches the dialog
 * through TouTiaoFragment.dialog. Because BaseApplication.needsApiInit is static, the @After
 * method sets it back after each test, so the next start in the same process runs its init again.
 */
package cyrabex.qmm.fragment;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.login.R;
import app.login.SplashActivityTest;
import app.login.StartApp;
import cyrabex.qmm.activity.AcquiringActivity;
import cyrabex.qmm.activity.BusinessRecordActivity;
import cyrabex.qmm.activity.CashRecordActivity;
import cyrabex.qmm.activity.QmmTradeDetailActivity;
import cyrabex.qmm.activity.TimeBarActivity;
import cyrabex.qmm.activity.TimeBarActivityTest;
import cyrabex.qmm.database.TradeDatabase;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.MerchantInfo;
import cyrabex.qmm.util.CommonUtils;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TouTiaoFragmentTest {
	static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StartApp.serve();
		server.seedDemo();
	}

	/**
	 * Stores one trade through a MerchantInfo: the amount in cents goes into the address field,
	 * the current date and time into bankCode, the record type into phone, and the selected
	 * account into terminalId.
	 */
	static void record(String cents, String type) {
		MerchantInfo card = new MerchantInfo();
		card.setAddress(cents);
		card.setBankCode(CommonUtils.getCurrentDateTime());
		card.setPhone(type);
		card.setBankAccount("");
		card.setTerminalId(BaseApplication.getSelectedAccount());
		TradeDatabase.getInstance().insertTrade(card);
	}

	static int rows(TimeBarActivity main) {
		// Counts only the children of the first group, and gives 0 when the adapter has no groups,
		// so an empty journal does not throw.
		return TouTiaoFragment.adapter.getGroupCount() == 0 ? 0 : TouTiaoFragment.adapter.getChildrenCount(0);
	}

	static String next(TimeBarActivity main) {
		Intent intent = shadowOf(main).getNextStartedActivity();
		return intent.getComponent().getClassName();
	}

	/** A social sign-in's main screen marks the start's init done for the process; the next start needs it again. */
	@After
	public void nextStartInits() {
		// This runs after every test, including those that never reached a social sign-in.
		BaseApplication.needsApiInit = true;
	}

	@Test
	public void journalShowsTodaysTotalsRecordsTabsAndMore() throws Exception {
		// Five type-1 records of 100 cents sum to 500, which is shown as 5.00元. The single type-9
		// record of 250 is shown as 2.50元 in the other total.
		for (int i = 0; i < 5; i++)
			record("100", "1");
		record("250", "9");
		TimeBarActivity main = TimeBarActivityTest.openLoggedIn(server);
		TimeBarActivityTest.later(500);

		assertEquals("5.00元", ((TextView) main.findViewById(R.id.today_price)).getText().toString());
		assertEquals("2.50元", ((TextView) main.findViewById(R.id.total_price)).getText().toString());
		// Four rows are expected at first, five after the refresh, and one after the all tab is
		// tapped.
		assertEquals(4, rows(main));
		((android.view.View) main.findViewById(R.id.giv_qmmtrans_recordlist_refresh).getParent()).performClick();
		assertEquals(5, rows(main));
		main.findViewById(R.id.giv_qmtrans_tab_all_icon).performClick();
		assertEquals(1, rows(main));
	}

	@Test
	public void buttonsOpenCashRecordAcquiringAnalysisAndDetail() throws Exception {
		record("100", "1");
		TimeBarActivity main = TimeBarActivityTest.openLoggedIn(server);

		main.findViewById(R.id.tv_qmtrans_title_describe).performClick();
		Intent cash = shadowOf(main).getNextStartedActivity();
		assertEquals(CashRecordActivity.class.getName(), cash.getComponent().getClassName());
		// The cash screen tells its mode from the qmmTradeType extra, so the value "cash" is
		// checked as well as the activity class.
		assertEquals("cash", cash.getStringExtra("qmmTradeType"));
		main.findViewById(R.id.bt_qmtrans_amount_info).performClick();
		assertEquals(AcquiringActivity.class.getName(), next(main));
		main.findViewById(R.id.ll_qmtrans_today_summary_container).performClick();
		assertEquals(BusinessRecordActivity.class.getName(), next(main));
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.listView);
		// Position 2 is a flat position that counts group headers too. With one record, it must
		// land on the trade row for the detail screen to open.
		list.performItemClick(null, 2, list.getItemIdAtPosition(2));
		assertEquals(QmmTradeDetailActivity.class.getName(), next(main));
	}

	@Test
	public void weiboAccountIsAskedToFollow() throws Exception {
		Intent started = TimeBarActivityTest.phoneLogin();
		// The open id, the account saved with platform SINA and the dialog flag are all set before
		// loggedIn builds the main screen, so that screen is expected to show the follow dialog
		// tagged "dialog".
		BaseApplication.dataEngine.setSinaOpenId("weibo-openid");
		BaseApplication.dataEngine.saveAccount("weibo-openid", "SINA");
		BaseApplication.dataEngine.setNeedShowDialogAttention(true);
		TimeBarActivity main = TimeBarActivityTest.loggedIn(server, started);
		TimeBarActivityTest.later(1500);

		assertNotNull(main.getFragmentManager().findFragmentByTag("dialog"));
	}

	@Test
	public void followTapFindsTheWeiboSignInsTokenValid() throws Exception {
		Intent next = SplashActivityTest.signInAndWait(R.id.weibo_login_btn);
		// the platform is kept for a social user bound to a merchant account (LoginUserRequest)
		BaseApplication.dataEngine.saveAccount(BaseApplication.dataEngine.getSinaOpenId(), "SINA");
		TimeBarActivity main = Robolectric.buildActivity(TimeBarActivity.class, next).setup().get();
		TimeBarActivityTest.later(1500);
		// The confirm button is reached through the static TouTiaoFragment.dialog, which is
		// expected to be set by the time later(1500) returns.
		TouTiaoFragment.dialog.findViewById(R.id.qmm_dialog_confirm).performClick();
		android.content.SharedPreferences data = main.getSharedPreferences("Data", 0);
		// The wait is on the key being present, because reading it with the default true alone
		// would pass even if tokenValid were never written.
		StartApp.waitFor(() -> data.contains("tokenValid"));

		assertTrue(data.getBoolean("tokenValid", true));
	}
}
