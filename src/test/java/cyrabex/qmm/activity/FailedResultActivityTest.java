/*
 * Tests a card payment that the server declines for a wrong PIN. The server from CardPayment.serve
 * is started once per class. Before each test CardPayment signs in with a freshly simulated
 * reader, and after each test that reader is closed. The test checks the message shown on the
 * failure screen, the code the server logged and the card's unchanged balance.
 */
package cyrabex.qmm.activity;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.login.R;
import cyrabex.qmm.object.BaseApplication;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FailedResultActivityTest {
	static StandInServer server;
	/**
	 * A one-slot array so that signedInWithReader can hand back the reader host it creates.
	 */
	final ReaderHost[] host = new ReaderHost[1];
	TimeBarActivity main;

	@BeforeClass
	public static void startServer() throws Exception {
		server = CardPayment.serve();
	}

	@Before
	public void signedIn() throws Exception {
		main = CardPayment.signedInWithReader(server, host);
	}

	@After
	public void unplug() {
		host[0].close();
	}

	@Test
	public void wrongPinIsDeclinedWithTheServersMessage() throws Exception {
		ReaderActivity reader = CardPayment.collect(main, "8").get();
		// a good signature goes straight on to the receipt screen
		TradeProcessActivity process = CardPayment.swipeSignAndSend(host[0], reader, "654321");
		FailedResultActivity failed = CardPayment.next(process, FailedResultActivity.class).get();

		// The screen shows the message kept under param "1055", the code the server logged for the
		// trade.
		assertEquals(BaseApplication.instance.getParam("1055"),
				((TextView) failed.findViewById(R.id.failed_content)).getText().toString());
		StandInServer.Account demo = server.getAccount(StandInServer.DEMO_ACCOUNT);
		assertEquals("1055", demo.trades.get(demo.trades.size() - 1).getString("respcd"));
		// The balance stays at 100000, as the card was set up.
		assertEquals(100000, server.tradeDesk.cards.get(CardPayment.CARD).balance);
		// its button goes back to the main screen and the amount
		failed.findViewById(R.id.btn_result_single_confirm).performClick();
		// The confirm button finishes the failure screen.
		assertEquals(true, failed.isFinishing());
	}
}
