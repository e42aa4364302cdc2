package cyrabex.qmm.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.login.R;
import app.login.StartApp;
import cyrabex.qmm.account.LoginActivityTest;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import gardazo.voicemodem.ReaderSimulator;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The card payment path of the tests: the demo merchant signed in on the main screen with its
 * Bluetooth reader (simulated, see ReaderHost) set up by the app's reader setup screen.
 */
final class CardPayment {
	static final String TID = "10000001000212345678", PID = "5001000000000042";
	static final String CARD = "6222021234567890128", PIN = "123456";
	static final byte[] MASTER = CommonUtils.hexToBytes("0123456789ABCDEF");

	/** A stand-in server with the demo merchant, its registered reader and a card holding 1000.00. */
	static StandInServer serve() throws Exception {
		StandInServer server = StartApp.serve();
		server.terminals.add(server.seedDemo(), TID, PID, MASTER);
		server.tradeDesk.addCard(CARD, PIN, 100000, "01");
		return server;
	}

	/**
	 * Switches the reader on, signs in by phone and runs the first reader setup the login opens
	 * (Bluetooth, the reader found in the scan and paired); gives the main screen once its login is done.
	 */
	static TimeBarActivity signedInWithReader(StandInServer server, ReaderHost[] host) throws Exception {
		host[0] = new ReaderHost(new ReaderSimulator(CommonUtils.hexToBytes(PID), CommonUtils.hexToBytes(TID), MASTER));
		BaseApplication.merchantInfo = null;
		BaseApplication.externalOrder = null;
		Intent choice = LoginActivityTest.submit(LoginActivityTest.openFromSplash(), StandInServer.DEMO_ACCOUNT,
				StandInServer.DEMO_PASSWORD);
		ChooseVoiceOrBlueActivity kind = Robolectric.buildActivity(ChooseVoiceOrBlueActivity.class, choice).setup().get();
		kind.findViewById(R.id.qph61Layout).performClick();
		ChooseBondBlueActivity pairing = next(kind, ChooseBondBlueActivity.class).get();
		ReaderHost.waitFor(5, () -> pairing.discoveryReceiver != null);
		BluetoothDevice reader = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ReaderHost.MAC);
		shadowOf(reader).setName("QPOS" + TID.substring(12));
		shadowOf(reader).setCreatedBond(true);
		pairing.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, reader));
		shadowOf(Looper.getMainLooper()).idle();
		pairing.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, reader));
		UpdateKeyActivity setup = next(pairing, UpdateKeyActivity.class).get();
		waitStarted(setup, 40);
		SettingsResultActivity result = next(setup, SettingsResultActivity.class).get();
		assertEquals("true", result.getIntent().getStringExtra("result"));
		result.findViewById(R.id.success_button).performClick();
		TimeBarActivity main = TimeBarActivityTest.loggedIn(server, shadowOf(result).getNextStartedActivity());
		ShadowAlertDialog.reset();
		return main;
	}

	/**
	 * From the reader screen: the card swiped with the PIN, signed, the receipt phone given; gives the
	 * process screen once it has started the screen the trade ends on.
	 */
	static TradeProcessActivity swipeSignAndSend(ReaderHost host, ReaderActivity reader, String pin) throws Exception {
		ReceiptActivity receipt = swipeAndSign(host, reader, pin);
		receipt.<TextView>findViewById(R.id.receipt_phone).setText("13912345678");
		return send(receipt, R.id.receipt_confirm_btn);
	}

	/** From the main screen: the amount's keys paid with the card (receipt by phone), then 再收一笔. */
	static void payThenCollectAgain(TimeBarActivity main, ReaderHost host, String keys) throws Exception {
		TradeProcessActivity process = swipeSignAndSend(host, collect(main, keys).get(), PIN);
		next(process, SuccessResultActivity.class).get().findViewById(R.id.payagain_btn).performClick();
	}

	/** From the reader screen: the card swiped with the PIN and signed; gives the receipt screen. */
	static ReceiptActivity swipeAndSign(ReaderHost host, ReaderActivity reader, String pin) throws Exception {
		host.reader.swipe(CARD, pin);
		waitStarted(reader, 40);
		PaintActivity paint = next(reader, PaintActivity.class).get();
		sign(paint, 5);
		tap(paint.findViewById(R.id.activity_paint_confirm_btn));
		waitStarted(paint, 5);
		return next(paint, ReceiptActivity.class).get();
	}

	/** The receipt screen's button tapped; gives the process screen once it has started the screen the trade ends on. */
	static TradeProcessActivity send(ReceiptActivity receipt, int button) throws Exception {
		receipt.findViewById(button).performClick();
		TradeProcessActivity process = next(receipt, TradeProcessActivity.class).get();
		waitStarted(process, 30);
		return process;
	}

	/** The screen the activity started last, created and shown. */
	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** Waits (main looper running) until the activity starts another screen. */
	static void waitStarted(Activity from, int seconds) throws InterruptedException {
		ReaderHost.waitFor(seconds, () -> shadowOf(from).peekNextStartedActivity() != null);
	}

	/** Types the amount's keys on the keypad screen ("." is the point key). */
	static void type(AcquiringActivity keypad, String keys) {
		int[] ids = { R.id.button_zero_acquiring_activity, R.id.button_one_acquiring_activity,
				R.id.button_two_acquiring_activity, R.id.button_three_acquiring_activity, R.id.button_four_acquiring_activity,
				R.id.button_five_acquiring_activity, R.id.button_six_acquiring_activity, R.id.button_seven_acquiring_activity,
				R.id.button_eight_acquiring_activity, R.id.button_night_acquiring_activity };
		for (char c : keys.toCharArray()) {
			keypad.findViewById(c == '.' ? R.id.button_clear_acquiring_activity : ids[c - '0']).performClick();
		}
	}

	/** From the main screen: the amount typed and collected; gives the card reader screen, waiting for a card. */
	static ActivityController<ReaderActivity> collect(TimeBarActivity main, String keys) throws Exception {
		main.findViewById(R.id.bt_qmtrans_amount_info).performClick();
		AcquiringActivity keypad = next(main, AcquiringActivity.class).get();
		type(keypad, keys);
		// the main screen takes one check at a time: a tap while one runs is dropped
		ReaderHost.waitFor(20, () -> !main.checkingNetwork);
		keypad.findViewById(R.id.amountLayout).performClick();
		waitStarted(keypad, 20);
		return next(keypad, ReaderActivity.class);
	}

	/** Strokes across the signature pad (one gives a weak signature, five a good one). */
	static void sign(PaintActivity paint, int strokes) {
		View pad = paint.signatureView;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < strokes; i++) {
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20 + i, 0));
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300, 200, 0));
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 400, 300, 0));
		}
	}

	/** Lifts a finger from the view (the signature screen's buttons act on touch). */
	static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
	}
}
