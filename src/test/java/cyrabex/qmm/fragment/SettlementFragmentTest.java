package cyrabex.qmm.fragment;

import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.login.R;
import app.login.StartApp;
import cyrabex.qmm.activity.QingSuanListActivity;
import cyrabex.qmm.activity.TimeBarActivity;
import cyrabex.qmm.activity.TimeBarActivityTest;
import cyrabex.qmm.activity.TradeListActivityV2;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettlementFragmentTest {
	static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StartApp.serve();
		server.seedDemo();
	}

	static TimeBarActivity openMyPos() throws Exception {
		TimeBarActivity main = TimeBarActivityTest.openLoggedIn(server);
		main.findViewById(R.id.layout_qg).performClick();
		// The details view marks that the panel is laid out; the tests click it and the buttons
		// only after this wait.
		StartApp.waitFor(() -> main.findViewById(R.id.details) != null);
		return main;
	}

	@Test
	public void detailsShowTheSettlementAccountFromTheServer() throws Exception {
		StandInServer.Account demo = server.getAccount(StandInServer.DEMO_ACCOUNT);
		// The card and the trade are put on the server before openMyPos, so they are already there
		// when the panel first asks for them.
		server.mainScreen.settleTo(demo.userId, "6222020200112233445", "张三", "工商银行");
		demo.trades.add(new org.json.JSONObject().put("syssn", "1").put("txamt", 1200).put("txdtm", "2024-05-02 10:00:00"));
		TimeBarActivity main = openMyPos();

		main.findViewById(R.id.details).performClick();
		// The details answer comes back asynchronously, so the wait polls until the card field
		// shows the holder's name.
		StartApp.waitFor(() -> ((TextView) main.findViewById(R.id.qingsuan_card)).getText().toString().equals("张三"));
		assertEquals("张三", ((TextView) main.findViewById(R.id.qingsuan_card)).getText().toString());
		// The expected text is built with the app's own maskAccountNumber, so the test follows
		// that method's masking rule instead of fixing a masked string.
		assertEquals(cyrabex.qmm.util.CommonUtils.maskAccountNumber("6222020200112233445"),
				((TextView) main.findViewById(R.id.qingsuan_info)).getText().toString());
	}

	@Test
	public void merchantWithoutSettlementGetsTheBusyMessage() throws Exception {
		TimeBarActivity main = openMyPos();

		main.findViewById(R.id.details).performClick();
		// No settlement is seeded here, so the toast is the only visible result to wait for.
		StartApp.waitFor(() -> ShadowToast.getLatestToast() != null);
		// the server's ret 1 is no json answer to the request engine (code 5): the generic message shows
		assertEquals(main.getString(R.string.sysBuzy), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buttonsOpenSettlementListAndTradeList() throws Exception {
		TimeBarActivity main = openMyPos();

		main.findViewById(R.id.detail_button).performClick();
		// The trade list is read straight after the click, so it must start synchronously. The
		// settlement list starts later, so the test first waits with peekNextStartedActivity,
		// which leaves the intent in place, and then takes it.
		assertEquals(TradeListActivityV2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.date_button).performClick();
		StartApp.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(QingSuanListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
