/*
 * Checks UpdateKeysActivity for a merchant whose Bluetooth reader was already set up. The setup
 * registers the terminal on the server at key version "0", stores the TID, reader mode and MAC in
 * the app and pairs a simulated reader with the shared master key. A successful run ends on the
 * update result screen with "true", sets keysUpdated, copies the server's key version and installs
 * the reader's session key. A stored TID that differs from the reader's produces an error dialog
 * and leaves the server's key version untouched. The last test drives the failed result screen
 * alone and checks that its call button dials the service number.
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

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateKeysActivityTest {
	/**
	 * Reuses the other test's identifiers and master key, so both classes describe the same
	 * reader.
	 */
	static final String TID = UpdateKeyActivityTest.TID, PID = UpdateKeyActivityTest.PID;
	static StandInServer server;
	static StandInServer.Account account;
	ReaderHost host;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new StandInServer();
		account = server.seedDemo();
		System.setProperty("qmm.server", server.start());
	}

	/** A signed-in merchant whose Bluetooth reader was set up before. */
	@Before
	public void boundReader() {
		// Each test registers the terminal again, which puts its key version at "0", the value the
		// refusal test expects to remain.
		server.terminals.add(account, TID, PID, UpdateKeyActivityTest.MASTER);
		BaseApplication.instance.merchantData.setUserId(account.userId);
		// Cleared first, so the assertTrue in the success test proves this run set the flag.
		BaseApplication.keysUpdated = false;
		BaseApplication.dataEngine.setReaderMode(2);
		BaseApplication.dataEngine.setBlueDeviceMac(ReaderHost.MAC);
		// The stored TID must equal the reader's own TID; readerOfAnotherTerminalIsRefused changes
		// only this value to force the mismatch.
		BaseApplication.dataEngine.setTid(TID);
		host = new ReaderHost(new ReaderSimulator(CommonUtils.hexToBytes(PID), CommonUtils.hexToBytes(TID),
				UpdateKeyActivityTest.MASTER));
	}

	@After
	public void unplug() {
		host.close();
	}

	private UpdateKeysActivity update() throws Exception {
		UpdateKeysActivity a = Robolectric.buildActivity(UpdateKeysActivity.class).setup().get();
		// Waits, polling up to 40 times, for either a started screen or an alert dialog, since
		// both outcomes end the update.
		ReaderHost.waitFor(40, () -> shadowOf(a).peekNextStartedActivity() != null
				|| ShadowAlertDialog.getLatestAlertDialog() != null);
		return a;
	}

	@Test
	public void injectsNewKeysAndShowsTheResult() throws Exception {
		Intent result = shadowOf(update()).getNextStartedActivity();

		assertEquals(UpdateResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("true", result.getStringExtra("result"));
		assertTrue(BaseApplication.keysUpdated);
		assertEquals(server.terminals.get(TID).keyVersion, BaseApplication.dataEngine.getKeyVersion(TID));
		assertArrayEquals(host.reader.sessionKey, BaseApplication.desKey);

		UpdateResultActivity shown = Robolectric.buildActivity(UpdateResultActivity.class, result).setup().get();
		shown.findViewById(R.id.success_button).performClick();
		assertTrue(shown.isFinishing());
	}

	@Test
	public void readerOfAnotherTerminalIsRefused() throws Exception {
		// Same length as TID but a different number, so the app's stored terminal no longer
		// matches the paired reader.
		BaseApplication.dataEngine.setTid("10000001000187654321");
		update();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(BaseApplication.instance.getString(R.string.encryption_different),
				shadowOf(dialog).getMessage().toString());
		// The refusal happens before any key reaches the server, so the version set at
		// registration stays "0".
		assertEquals("0", server.terminals.get(TID).keyVersion);
	}

	@Test
	public void failedUpdateOffersTheServiceNumber() {
		UpdateResultActivity shown = Robolectric.buildActivity(UpdateResultActivity.class,
				new Intent().putExtra("result", "false")).setup().get();
		// The call button is reached through the activity's field and not by view id.
		shown.callButton.performClick();

		Intent dial = shadowOf(shown).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + shown.getString(R.string.qf_phone), dial.getDataString());
	}
}
