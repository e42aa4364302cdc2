/*
 * Voids a card payment end to end. payThenVoid pays 25.00 from a known card balance and taps the
 * trade list's void button. It enters the password and returns the reader screen, and each test
 * then swipes the same card. A successful void sets the trade's cancel flag to 2 and restores the
 * balance. A lost server answer leads to the unknown-result screen and one reversal, leaving the
 * trade and balance as paid.
 */
package cyrabex.qmm.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.login.R;
import cyrabex.qmm.object.BaseApplication;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RepealActivityTest {
	static StandInServer server;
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

	Activity swipeAndSign(ReaderActivity reader) throws Exception {
		// Swiping, signing and sending are one step here, returning whichever screen follows.
		return CardPayment.swipeSignAndSend(host[0], reader, CardPayment.PIN);
	}

	/** A payment of 25.00 through the app, then from the trade list: its void button, the password, the reader. */
	ReaderActivity payThenVoid(StandInServer.Account demo) throws Exception {
		// Clearing trades and recorded voids and fixing the balance at 100000 makes index 0 the
		// new payment and the balance arithmetic exact.
		demo.trades.clear();
		server.tradeBook.voids.clear();
		server.tradeDesk.cards.get(CardPayment.CARD).balance = 100000;
		TimeBarActivity main = CardPayment.signedInWithReader(server, host);
		CardPayment.next(swipeAndSign(CardPayment.collect(main, "25").get()), SuccessResultActivity.class);
		// 25.00 is 2500 cents, so the balance drops to 97500.
		assertEquals(100000 - 2500, server.tradeDesk.cards.get(CardPayment.CARD).balance);
		// keys updated this session (else the void first asks for a key update)
		BaseApplication.keysUpdated = true;
		TradeListActivityV2 list = TradeListActivityV2Test.openList(main);
		TradeListActivityV2Test.row(list, 0, 0).findViewById(R.id.triangle_cancel).performClick();
		RepealActivity repeal = CardPayment.next(list, RepealActivity.class).get();
		repeal.<EditText>findViewById(R.id.repeal_password).setText(StandInServer.DEMO_PASSWORD);
		repeal.findViewById(R.id.repeal_login).performClick();
		// Waits up to 10 seconds for the password check to start the next screen.
		CardPayment.waitStarted(repeal, 10);
		return CardPayment.next(repeal, ReaderActivity.class).get();
	}

	@Test
	public void voidWithTheSameCardMarksTheTradeVoided() throws Exception {
		StandInServer.Account demo = server.getAccount(StandInServer.DEMO_ACCOUNT);
		Activity process = swipeAndSign(payThenVoid(demo));
		CardPayment.next(process, SuccessResultActivity.class);

		assertEquals("2", demo.trades.get(0).getString("cancel"));
		assertEquals(100000, server.tradeDesk.cards.get(CardPayment.CARD).balance);
		TradeListActivityV2 list = TradeListActivityV2Test.openList(TimeBarActivityTest.openLoggedIn(server));
		// Reopened, the list's first child carries business code 201000 and the second shows the
		// voided status.
		assertEquals("201000", ((java.util.HashMap) list.adapter.getChild(0, 0)).get("busicd"));
		assertEquals("已撤销", ((TextView) TradeListActivityV2Test.row(list, 0, 1).findViewById(R.id.tv_status)).getText().toString());
	}

	@Test
	public void lostAnswerReversesTheVoid() throws Exception {
		StandInServer.Account demo = server.getAccount(StandInServer.DEMO_ACCOUNT);
		ReaderActivity reader = payThenVoid(demo);
		// The server drops its next answer, so the app cannot learn the void's outcome.
		server.tradeBook.loseNextAnswer = true;
		Activity process = swipeAndSign(reader);
		UnkonwResultActivity unknown = CardPayment.next(process, UnkonwResultActivity.class).get();
		CardPayment.waitStarted(unknown, 30);

		// One reversal with business code 041000 is sent, and the void is not kept: no void
		// recorded, cancel back to 0, and the balance still 97500.
		assertEquals(1, server.tradeBook.voidReversals.size());
		assertEquals("041000", server.tradeBook.voidReversals.get(0).getString("busicd"));
		assertTrue(server.tradeBook.voids.isEmpty());
		assertEquals("0", demo.trades.get(0).getString("cancel"));
		assertEquals(100000 - 2500, server.tradeDesk.cards.get(CardPayment.CARD).balance);
	}
}
