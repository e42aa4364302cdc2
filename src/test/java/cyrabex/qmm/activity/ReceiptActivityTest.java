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
		host[0].reader.swipe(CardPayment.CARD, CardPayment.PIN);
		CardPayment.waitStarted(reader, 40);
		PaintActivity paint = CardPayment.next(reader, PaintActivity.class).get();
		CardPayment.sign(paint, 5);
		CardPayment.tap(paint.findViewById(R.id.activity_paint_confirm_btn));
		CardPayment.waitStarted(paint, 5);
		ReceiptActivity receipt = CardPayment.next(paint, ReceiptActivity.class).get();
		receipt.findViewById(R.id.receipt_cancel_btn).performClick();
		TradeProcessActivity process = CardPayment.next(receipt, TradeProcessActivity.class).get();
		CardPayment.waitStarted(process, 30);
		CardPayment.next(process, SuccessResultActivity.class);

		StandInServer.Account demo = server.getAccount(StandInServer.DEMO_ACCOUNT);
		JSONObject trade = demo.trades.get(demo.trades.size() - 1);
		assertEquals("0000", trade.getString("respcd"));
		assertEquals("300", trade.getString("txamt"));
	}
}
