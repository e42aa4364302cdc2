/*
 * Builds UpdateKeyActivity for a merchant whose reader is new to the app, with a simulated
 * Bluetooth reader and a server terminal record that share one master key. Each test registers the
 * terminal, signs the merchant in and pairs the reader, then lets the activity run until it starts
 * a next screen or shows a dialog. A matching key yields a "true" result, terminal key version "1"
 * on both sides and the reader's session key as the app's desKey. A wrong password yields the
 * server's error dialog, and a reader with another master key yields a "false" result.
 */
package cyrabex.qmm.activity;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.login.R;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import gardazo.voicemodem.ReaderSimulator;
import server.StandInServer;
import server.Terminals;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateKeyActivityTest {
	/**
	 * TID has 20 digits and PID has 16; both become the simulated reader's bytes through
	 * hexToBytes and are registered on the server, so the two sides agree on the terminal.
	 */
	static final String TID = "10000001000212345678", PID = "5001000000000042";
	static final byte[] MASTER = CommonUtils.hexToBytes("0123456789ABCDEF");
	static StandInServer server;
	static StandInServer.Account account;
	ReaderHost host;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new StandInServer();
		account = server.seedDemo();
		// The address returned by start is published as the qmm.server property before any
		// activity is built.
		System.setProperty("qmm.server", server.start());
	}

	/** A merchant whose new reader is registered to it, signed in, with the reader paired. */
	@Before
	public void pairedReader() {
		// Registers the terminal to the demo account with MASTER, so the server knows this reader
		// when the activity asks for its keys.
		Terminals.Terminal t = server.terminals.add(account, TID, PID, MASTER);
		// The merchant's stored credentials are what the activity signs in with;
		// wrongPasswordShowsTheServersError overwrites the password after this setup.
		BaseApplication.instance.merchantData.setUserName(StandInServer.DEMO_ACCOUNT);
		BaseApplication.instance.merchantData.setPassword(StandInServer.DEMO_PASSWORD);
		BaseApplication.instance.merchantData.setUserId(account.userId);
		BaseApplication.appState = 2;
		// Storing ReaderHost.MAC as the paired device makes the activity connect to the simulated
		// reader that host serves.
		BaseApplication.dataEngine.setBlueDeviceMac(ReaderHost.MAC);
		host = new ReaderHost(new ReaderSimulator(CommonUtils.hexToBytes(PID), CommonUtils.hexToBytes(TID), MASTER));
	}

	@After
	public void unplug() {
		host.close();
	}

	private Intent runSetup() throws Exception {
		UpdateKeyActivity a = Robolectric.buildActivity(UpdateKeyActivity.class,
				new Intent().putExtra("isFirst", false)).setup().get();
		// Polls up to 40 times until either outcome appears; peekNextStartedActivity does not
		// consume the intent, so getNextStartedActivity below still returns it, or null when only
		// a dialog was shown.
		ReaderHost.waitFor(40, () -> shadowOf(a).peekNextStartedActivity() != null
				|| ShadowAlertDialog.getLatestAlertDialog() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void readsTheReaderActivatesItAndInjectsTheServersKeys() throws Exception {
		Intent result = runSetup();

		assertEquals(SettingsResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("true", result.getStringExtra("result"));
		Terminals.Terminal t = server.terminals.get(TID);
		// A newly registered terminal starts at version "0", as UpdateKeysActivityTest shows, so
		// "1" means exactly one key injection reached the server.
		assertEquals("1", t.keyVersion);
		assertEquals(t.keyVersion, BaseApplication.dataEngine.getKeyVersion(TID));
		assertEquals(TID, BaseApplication.dataEngine.getTid());
		assertEquals(2, BaseApplication.dataEngine.getReaderMode());
		// The key the reader derived for its session must be the one the app now encrypts with.
		assertArrayEquals(host.reader.sessionKey, BaseApplication.desKey);

		SettingsResultActivity shown = Robolectric.buildActivity(SettingsResultActivity.class, result).setup().get();
		shown.findViewById(R.id.success_button).performClick();
		assertTrue(shown.isFinishing());
	}

	@Test
	public void wrongPasswordShowsTheServersError() throws Exception {
		BaseApplication.instance.merchantData.setPassword("000000");
		// With a refused sign-in no next screen starts, so runSetup returns null and the dialog is
		// what ended the wait.
		assertEquals(null, runSetup());

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog text is the app's message for the server's error code, looked up through
		// getParam.
		assertEquals(BaseApplication.instance.getParam("1102"), shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void envelopeTheReaderCannotOpenReportsFailure() throws Exception {
		host.close();
		// The replacement reader holds a master key that differs from MASTER, so it cannot open
		// the server's key envelope; the flow still reaches the settings result screen, but with
		// "false".
		host = new ReaderHost(new ReaderSimulator(CommonUtils.hexToBytes(PID), CommonUtils.hexToBytes(TID), new byte[8]));
		Intent result = runSetup();

		assertEquals(SettingsResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("false", result.getStringExtra("result"));
	}
}
