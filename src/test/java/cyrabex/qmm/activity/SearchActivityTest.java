/*
 * Runs SearchActivity, opened with type 5, against a StandInServer and a ReaderSimulator reached
 * through ReaderHost, and checks each way the screen can end: an activation followed by a card
 * read, a reader timeout, a cancel on the reader, or a reader that cannot connect. startServer
 * runs once per class and publishes the server's address in the "qmm.server" system property.
 * pairedReader then registers the terminal and fills BaseApplication's static state before each
 * test, and unplug closes the host afterwards. Each test first adjusts the reader or the timeout,
 * then calls search.
 */
package cyrabex.qmm.activity;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
public class SearchActivityTest {
	/**
	 * TID and PID are shared with UpdateKeyActivityTest, so the terminal seeded on the server and
	 * the simulated reader carry the same identifiers.
	 */
	static final String TID = UpdateKeyActivityTest.TID, PID = UpdateKeyActivityTest.PID;
	static StandInServer server;
	static StandInServer.Account account;
	Terminals.Terminal terminal;
	ReaderHost host;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new StandInServer();
		account = server.seedDemo();
		System.setProperty("qmm.server", server.start());
	}

	/** A signed-in merchant with a paired Bluetooth reader; the app holds no session key yet. */
	@Before
	public void pairedReader() {
		// The terminal is registered under the same master key the simulator gets below, so the
		// server and the reader start from matching keys.
		terminal = server.terminals.add(account, TID, PID, UpdateKeyActivityTest.MASTER);
		BaseApplication.instance.merchantData.setUserName(StandInServer.DEMO_ACCOUNT);
		BaseApplication.instance.merchantData.setPassword(StandInServer.DEMO_PASSWORD);
		BaseApplication.instance.merchantData.setUserId(account.userId);
		// desKey is replaced during activation, and the first test compares it afterwards with the
		// reader's session key.
		BaseApplication.desKey = new byte[] {5, 5, 5, 5, 5, 5, 5, 5};
		BaseApplication.readerTimeout = 60;
		// Points the app at the MAC address the ReaderHost answers on.
		BaseApplication.dataEngine.setReaderMode(2);
		BaseApplication.dataEngine.setBlueDeviceMac(ReaderHost.MAC);
		host = new ReaderHost(new ReaderSimulator(CommonUtils.hexToBytes(PID), CommonUtils.hexToBytes(TID),
				UpdateKeyActivityTest.MASTER));
	}

	@After
	public void unplug() {
		host.close();
		// BaseApplication is static and readerTimeoutClosesTheScreen lowers the timeout to 1, so
		// it is restored for the next test.
		BaseApplication.readerTimeout = 60;
	}

	private SearchActivity search() throws Exception {
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("type", 5)).setup().get();
		// Waits until the activity has either closed itself (every error path) or stored a batch
		// number (the success path), so each test can assert right after the call.
		ReaderHost.waitFor(40, () -> a.isFinishing() || BaseApplication.merchantInfo.getBatchNo() != null);
		return a;
	}

	@Test
	public void macErrorActivatesTheTerminalStoresItsKeyAndReadsTheCard() throws Exception {
		// the reader holds the terminal's current keys (version 1), the app knows the version only
		terminal.keyVersion = "1";
		// The reader's session key is the XOR-folded bytes of the terminal's tck, the value desKey
		// must equal once activation is done.
		host.reader.sessionKey = CommonUtils.xorFoldBytes(CommonUtils.hexToBytes(terminal.tck));
		BaseApplication.dataEngine.setKeyVersion(TID, "1");
		host.reader.swipe("6222020200112233445", "123456");
		search();

		// one swipe refused for its MAC, one after the activation
		assertEquals(2, host.reader.received.stream().filter(f -> f[0] == 0x02 && f[1] == (byte) 0x88).count());
		assertArrayEquals(host.reader.sessionKey, BaseApplication.desKey);
		assertEquals(terminal.tck, BaseApplication.dataEngine.getTck());
		assertEquals(TID, BaseApplication.dataEngine.getTid());
		assertEquals(PID, BaseApplication.dataEngine.getPid());
		// The order number must be exactly 16 characters long, while the batch number only has to
		// be longer than two.
		assertEquals(16, BaseApplication.merchantInfo.getOrderNo().length());
		assertTrue(BaseApplication.merchantInfo.getBatchNo().length() > 2);
	}

	@Test
	public void readerTimeoutClosesTheScreen() throws Exception {
		// With a timeout of 1 and no swipe queued on the reader, the screen closes and shows the
		// merchant-id error toast.
		BaseApplication.readerTimeout = 1;
		SearchActivity a = search();

		assertTrue(a.isFinishing());
		assertEquals(a.getString(R.string.error_merchant_id), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelOnTheReaderClosesTheScreen() throws Exception {
		host.reader.cancel();
		SearchActivity a = search();

		assertTrue(a.isFinishing());
		assertEquals(a.getString(R.string.error_start_tms), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void readerThatCannotConnectOpensTheHelpScreen() throws Exception {
		// With host.on false the reader is unreachable, and the activity starts
		// ConnectQposFailedActivity, passing its type 5 on as tradetype.
		host.on = false;
		SearchActivity a = search();

		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ConnectQposFailedActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(5, next.getIntExtra("tradetype", 0));
	}
}
