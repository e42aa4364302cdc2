/*
 * Runs card payments through ReaderActivity, with the simulated reader connected over Bluetooth by
 * ReaderHost, which the @After hook closes. It covers a cancel on the reader, and the first reader
 * setup storing the terminal id and key version. It also covers orders sent by another app, signed
 * with MD5 over their fields plus a fixed suffix. A bad signature is answered at once with result
 * 3. A paid order returns result 0 with the caller's arg, a signed reply and a tip URL.
 */
package cyrabex.qmm.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.login.R;
import cyrabex.qmm.account.LoginActivity;
import cyrabex.qmm.account.LoginActivityTest;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReaderActivityTest {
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

	/** The order another app sends, signed as the calculator widget signs it (or with the sign given). */
	static Intent order(String amount, String sign) {
		// Example: order("100", null) signs "appid=123456&amount=100&tradetype=0qpos"; arg must
		// come back unchanged in the result.
		return new Intent().putExtra("appid", "123456").putExtra("amount", amount).putExtra("tradetype", "0")
				.putExtra("sign", sign != null ? sign : CommonUtils.md5Hex("appid=123456&amount=" + amount + "&tradetype=0qpos"))
				.putExtra("arg", "order-7");
	}

	@Test
	public void cancelOnTheReaderEndsTheSwipe() throws Exception {
		TimeBarActivity main = CardPayment.signedInWithReader(server, host);
		ReaderActivity reader = CardPayment.collect(main, "5").get();
		// The cancel comes from the reader device, not the app; the wait then runs the main looper
		// for up to 30 seconds.
		host[0].reader.cancel();
		ReaderHost.waitFor(30, reader::isFinishing);

		assertTrue(reader.isFinishing());
		assertEquals(reader.getString(R.string.trade_cancel), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phoneLoginsFirstReaderSetupActivatesTheReaderAndANewStartOffersTheMobile() throws Exception {
		CardPayment.signedInWithReader(server, host);

		assertEquals(CardPayment.TID, BaseApplication.dataEngine.getTid());
		// The stored key version must match the one the server holds for that terminal.
		assertEquals(server.terminals.get(CardPayment.TID).keyVersion, BaseApplication.dataEngine.getKeyVersion(CardPayment.TID));
		LoginActivity login = LoginActivityTest.openFromSplash();
		// A later start from the splash screen offers the same account's phone number.
		assertEquals(StandInServer.DEMO_ACCOUNT, ((TextView) login.findViewById(R.id.mobile_num)).getText().toString());
	}

	@Test
	public void badSignFromAnotherAppIsRefused() {
		// No sign-in happens first: the signature check alone decides, and the activity finishes
		// during setup.
		ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, order("100", "0BAD")).setup().get();

		assertTrue(reader.isFinishing());
		Intent result = shadowOf(reader).getResultIntent();
		assertEquals("3", result.getStringExtra("result"));
		// The reply's sign inserts result=3 before the suffix.
		assertEquals(CommonUtils.md5Hex("appid=123456&amount=100&tradetype=0&result=3qpos"), result.getStringExtra("sign"));
	}

	@Test
	public void paymentForAnotherAppGoesBackSigned() throws Exception {
		CardPayment.signedInWithReader(server, host);
		// The controller is kept so the reader can be paused and resumed after the success screen
		// closes.
		ActivityController<ReaderActivity> controller = Robolectric.buildActivity(ReaderActivity.class, order("2000", null)).setup();
		ReaderActivity reader = controller.get();
		TradeProcessActivity process = CardPayment.swipeSignAndSend(host[0], reader, CardPayment.PIN);
		SuccessResultActivity success = CardPayment.next(process, SuccessResultActivity.class).get();
		success.findViewById(R.id.payagain_btn).performClick();
		assertTrue(success.isFinishing());
		// Resuming the reader after the success screen has finished lets it end with its result.
		controller.pause().resume();

		assertTrue(reader.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(reader).getResultCode());
		Intent result = shadowOf(reader).getResultIntent();
		assertEquals("0", result.getStringExtra("result"));
		assertEquals("order-7", result.getStringExtra("arg"));
		assertEquals(CommonUtils.md5Hex("appid=123456&amount=2000&tradetype=0&result=0qpos"), result.getStringExtra("sign"));
		StandInServer.Account demo = server.getAccount(StandInServer.DEMO_ACCOUNT);
		assertTrue(result.getStringExtra("tipurl").startsWith("https://share.example/p/"));
		// The other app's amount 2000 reaches the server unchanged as txamt 2000, while an amount
		// typed on the main screen is in yuan (3 becomes 300 in the receipt test).
		assertEquals("2000", demo.trades.get(demo.trades.size() - 1).getString("txamt"));
	}
}
