/*
 * Covers the amount keypad on AcquiringActivity and a full card payment, using the CardPayment
 * helpers and a ReaderHost. CardPayment.signedInWithReader fills host[0], and the @After method
 * closes it so that no reader outlives its test. The payment runs through the keypad, a swipe on
 * ReaderActivity, a signature on PaintActivity, ConfirmSignActivity, the phone number on
 * ReceiptActivity, and finally SuccessResultActivity. It then checks the trade, the card balance
 * and the receipt that the server recorded.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.login.R;
import cyrabex.qmm.object.BaseApplication;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AcquiringActivityTest {
	static StandInServer server;
	/**
	 * A one-element array lets CardPayment.signedInWithReader hand the host back through its
	 * parameter. It stays null in tests that plug in no reader.
	 */
	final ReaderHost[] host = new ReaderHost[1];
	TimeBarActivity main;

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
	public void keypadAppendsDigitsUpToSixThenPointAndCentsAndDeletes() throws Exception {
		AcquiringActivity keypad = Robolectric.buildActivity(AcquiringActivity.class).setup().get();
		TextView amount = keypad.findViewById(R.id.amountText_acquiring_activity);
		// Worked example: the leading 0 is dropped, 1 to 6 fill the six integer places and the 7
		// is not taken, giving 123456.00.
		CardPayment.type(keypad, "01234567");
		assertEquals("123456.00", amount.getText().toString());
		// After the point, 7 and 8 fill the two cent places.
		CardPayment.type(keypad, ".78");
		assertEquals("123456.78", amount.getText().toString());
		// Pressing and releasing the delete button removes the last cent digit and keeps two
		// places, so 123456.78 becomes 123456.70; the result is awaited rather than read at once.
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
		keypad.findViewById(R.id.imagebutton_touch_acquiring_activity).dispatchTouchEvent(down);
		keypad.findViewById(R.id.imagebutton_touch_acquiring_activity)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		ReaderHost.waitFor(2, () -> amount.getText().toString().equals("123456.70"));
		assertEquals("123456.70", amount.getText().toString());
	}

	@Test
	public void headsetPlugOnTheAmountScreenShowsAndHidesTheReaderIcon() throws Exception {
		main = TimeBarActivityTest.openLoggedIn(server);
		main.findViewById(R.id.bt_qmtrans_amount_info).performClick();
		AcquiringActivity keypad = CardPayment.next(main, AcquiringActivity.class).get();
		View icon = keypad.findViewById(R.id.iv_reader_acquiring_activity);
		// A state extra of 1 reports a headset plugged in, and 0 reports it unplugged.
		keypad.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		TimeBarActivityTest.later(0);
		assertEquals(View.VISIBLE, icon.getVisibility());
		keypad.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
		TimeBarActivityTest.later(0);
		assertEquals(View.GONE, icon.getVisibility());
	}

	@Test
	public void zeroAmountStartsNoPayment() throws Exception {
		AcquiringActivity keypad = Robolectric.buildActivity(AcquiringActivity.class).setup().get();
		CardPayment.type(keypad, "0.0");
		keypad.findViewById(R.id.amountLayout).performClick();
		// The condition never holds, so this waits out the full time and gives any payment start
		// the chance to appear before the check below.
		ReaderHost.waitFor(1, () -> false);
		assertNull(shadowOf(keypad).getNextStartedActivity());
	}

	@Test
	public void cardPaymentIsSwipedSignedPaidAndItsReceiptSent() throws Exception {
		main = CardPayment.signedInWithReader(server, host);
		ReaderActivity reader = CardPayment.collect(main, "12.5").get();
		host[0].reader.swipe(CardPayment.CARD, CardPayment.PIN);
		CardPayment.waitStarted(reader, 30);
		PaintActivity paint = CardPayment.next(reader, PaintActivity.class).get();
		// The typed 12.5 is shown with two decimals and the currency sign.
		assertEquals("￥12.50", ((TextView) paint.findViewById(R.id.tv_cashier_amount)).getText().toString());

		// a weak signature is shown for confirmation first
		CardPayment.sign(paint, 1);
		// With a weak signature the confirm button asks first, and the positive button accepts the
		// signature as it is.
		CardPayment.tap(paint.findViewById(R.id.activity_paint_confirm_btn));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ConfirmSignActivity confirm = CardPayment.next(paint, ConfirmSignActivity.class).get();
		confirm.findViewById(R.id.btnNext).performClick();
		ReceiptActivity receipt = CardPayment.next(confirm, ReceiptActivity.class).get();
		for (char c : "13912345678".toCharArray()) {
			// c - '0' indexes the digit buttons, so '1' taps receipt_num1.
			receipt.findViewById(new int[] { R.id.receipt_num0, R.id.receipt_num1, R.id.receipt_num2, R.id.receipt_num3,
					R.id.receipt_num4, R.id.receipt_num5, R.id.receipt_num6, R.id.receipt_num7, R.id.receipt_num8,
					R.id.receipt_num9 }[c - '0']).performClick();
		}
		SuccessResultActivity success = CardPayment.next(CardPayment.send(receipt, R.id.receipt_confirm_btn),
				SuccessResultActivity.class).get();

		StandInServer.Account demo = server.getAccount(StandInServer.DEMO_ACCOUNT);
		JSONObject trade = demo.trades.get(demo.trades.size() - 1);
		assertEquals("0000", trade.getString("respcd"));
		// Amounts are sent in cents: 12.50 becomes 1250, and 98750 is the card's balance after
		// that 1250 is taken.
		assertEquals("1250", trade.getString("txamt"));
		assertEquals(CardPayment.CARD, trade.getString("cardcd"));
		assertTrue(trade.getString("signature").length() > 100);
		assertEquals(trade.getString("syssn"), BaseApplication.merchantInfo.getMerchantId());
		assertEquals(98750, server.tradeDesk.cards.get(CardPayment.CARD).balance);
		assertEquals(success.getString(R.string.singletrade_amount, "12.50"),
				((TextView) success.findViewById(R.id.amount_txt)).getText().toString());
		// the receipt goes to the phone typed
		ReaderHost.waitFor(5, () -> !server.tradeDesk.receipts.isEmpty());
		// The receipt is awaited because it reaches the server after the success screen opens; the
		// assertions below check that it went to the typed number and the paid trade.
		assertEquals("13912345678", server.tradeDesk.receipts.get(0).getString("contact"));
		assertEquals(trade.getString("syssn"), server.tradeDesk.receipts.get(0).getString("syssn"));
	}
}
