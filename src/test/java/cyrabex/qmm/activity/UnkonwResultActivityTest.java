/*
 * Runs a card payment against a server started once per class while the server's trade desk drops
 * one side of the exchange, then follows the unknown-result screen to its outcome. When the answer
 * is lost, the app's trade query finds the stored trade and the success screen follows with no new
 * reversal. When the request is lost, the app records a reversal for the amount, stores no trade
 * and ends on the failed screen with the unknown-result text. host is a one-element array so the
 * sign-in helper can fill in the reader host it creates, and unplug closes that host after each
 * test.
 */
package cyrabex.qmm.activity;

import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.login.R;
import server.StandInServer;
import server.TradeDesk;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UnkonwResultActivityTest {
	static StandInServer server;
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

	/** Pays 1.00 with the link failing as given; gives the unknown-result screen the app reaches. */
	UnkonwResultActivity payWithLostLink(int fault) throws Exception {
		// Armed before the payment starts, so the fault applies to this payment's exchange and not
		// to the sign-in that already ran.
		server.tradeDesk.loseNext = fault;
		ReaderActivity reader = CardPayment.collect(main, "1").get();
		TradeProcessActivity process = CardPayment.swipeSignAndSend(host[0], reader, CardPayment.PIN);
		UnkonwResultActivity unknown = CardPayment.next(process, UnkonwResultActivity.class).get();
		// Waits for the screen to start so that its own recovery is under way before the caller
		// looks for the next screen.
		CardPayment.waitStarted(unknown, 20);
		return unknown;
	}

	@Test
	public void lostAnswerIsFoundByTheTradeQuery() throws Exception {
		// Snapshot taken before paying, so the last assertion proves this payment added no
		// reversal.
		int reversals = server.tradeDesk.reversals.size();
		UnkonwResultActivity unknown = payWithLostLink(TradeDesk.LOSE_ANSWER);

		CardPayment.next(unknown, SuccessResultActivity.class);
		StandInServer.Account demo = server.getAccount(StandInServer.DEMO_ACCOUNT);
		assertEquals("0000", demo.trades.get(demo.trades.size() - 1).getString("respcd"));
		assertEquals(reversals, server.tradeDesk.reversals.size());
	}

	@Test
	public void tradeTheServerNeverGotIsReversedAndFails() throws Exception {
		// Snapshot of the stored trades, so the later count proves the lost request left nothing
		// on the server.
		int held = server.getAccount(StandInServer.DEMO_ACCOUNT).trades.size();
		UnkonwResultActivity unknown = payWithLostLink(TradeDesk.LOSE_REQUEST);

		FailedResultActivity failed = CardPayment.next(unknown, FailedResultActivity.class).get();
		assertEquals(held, server.getAccount(StandInServer.DEMO_ACCOUNT).trades.size());
		JSONObject reversal = server.tradeDesk.reversals.get(server.tradeDesk.reversals.size() - 1);
		// The 1.00 entered in payWithLostLink reaches the reversal in cents, as "100".
		assertEquals("100", reversal.getString("txamt"));
		assertEquals("000000", reversal.getString("origbusicd"));
		assertEquals(failed.getString(R.string.unknown_result),
				((TextView) failed.findViewById(R.id.failed_content)).getText().toString());
	}
}
