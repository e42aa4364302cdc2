/*
 * Pays 3 yuan through the reader and skips the receipt with its cancel button. It checks that the
 * flow still ends on the success screen. It also checks that the server's last trade has respcd
 * 0000 and txamt 300, the amount in cents.
 */
package cyrabex.qmm.activity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.login.R;
import server.StandInServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReceiptActivityTest {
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

	@Test
	public void smallPaymentGoesOnWithoutAReceiptWhenSkipped() throws Exception {
		TimeBarActivity main = CardPayment.signedInWithReader(server, host);
		ReaderActivity reader = CardPayment.collect(main, "3").get();
		ReceiptActivity receipt = CardPayment.swipeAndSign(host[0], reader, CardPayment.PIN);
		// Skipping the receipt must not stop the payment from reaching the success screen.
		CardPayment.next(CardPayment.send(receipt, R.id.receipt_cancel_btn), SuccessResultActivity.class);

		StandInServer.Account demo = server.getAccount(StandInServer.DEMO_ACCOUNT);
		JSONObject trade = demo.trades.get(demo.trades.size() - 1);
		assertEquals("0000", trade.getString("respcd"));
		assertEquals("300", trade.getString("txamt"));
	}
}
