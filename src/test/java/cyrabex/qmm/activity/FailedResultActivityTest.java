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
		host[0].reader.swipe(CardPayment.CARD, "654321");
		CardPayment.waitStarted(reader, 30);
		PaintActivity paint = CardPayment.next(reader, PaintActivity.class).get();
		// a good signature goes straight on to the receipt screen
		CardPayment.sign(paint, 5);
		CardPayment.tap(paint.findViewById(R.id.activity_paint_confirm_btn));
		CardPayment.waitStarted(paint, 5);
		ReceiptActivity receipt = CardPayment.next(paint, ReceiptActivity.class).get();
		receipt.<TextView>findViewById(R.id.receipt_phone).setText("13912345678");
		receipt.findViewById(R.id.receipt_confirm_btn).performClick();
		TradeProcessActivity process = CardPayment.next(receipt, TradeProcessActivity.class).get();
		CardPayment.waitStarted(process, 20);
		FailedResultActivity failed = CardPayment.next(process, FailedResultActivity.class).get();

		assertEquals(BaseApplication.instance.getParam("1055"),
				((TextView) failed.findViewById(R.id.failed_content)).getText().toString());
		StandInServer.Account demo = server.getAccount(StandInServer.DEMO_ACCOUNT);
		assertEquals("1055", demo.trades.get(demo.trades.size() - 1).getString("respcd"));
		assertEquals(100000, server.tradeDesk.cards.get(CardPayment.CARD).balance);
		// its button goes back to the main screen and the amount
		failed.findViewById(R.id.btn_result_single_confirm).performClick();
		assertEquals(true, failed.isFinishing());
	}
}
