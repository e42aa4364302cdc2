/*
 * Tests the Bluetooth pairing screen of the first reader setup. Before each test the scan
 * permissions are granted, terminalIds is emptied and the screen is opened with "isFirst". The
 * test then waits until the screen has registered its discovery receiver. The broadcast helper
 * plays the system's part by sending found and bond-state intents and idling the main looper, so
 * each test drives discovery, pairing and the empty scan from outside.
 */
package cyrabex.qmm.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.login.R;
import cyrabex.qmm.object.BaseApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseBondBlueActivityTest {
	ChooseBondBlueActivity screen;

	@Before
	public void scanning() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN);
		BaseApplication.terminalIds = "";
		screen = Robolectric.buildActivity(ChooseBondBlueActivity.class, new Intent().putExtra("isFirst", true)).setup().get();
		// Broadcasts sent before the receiver exists would be missed, so setup waits up to 5
		// seconds for it.
		ReaderHost.waitFor(5, () -> screen.discoveryReceiver != null);
	}

	/** The system's part: a device met during the scan, or a change of its bond state. */
	private BluetoothDevice broadcast(String action, String mac, String name) {
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
		shadowOf(device).setName(name);
		screen.sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		// Idles the looper so the screen's receiver has handled the intent before the caller
		// checks anything.
		shadowOf(screen.getMainLooper()).idle();
		return device;
	}

	private View row(int position) {
		// Builds a fresh row view from the adapter, so the row's current text can be read.
		return screen.deviceList.getAdapter().getView(position, null, screen.deviceList);
	}

	@Test
	public void pairsThePickedReaderSavesItsAddressAndGoesOnToSetup() throws Exception {
		assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
		BluetoothDevice reader = broadcast(BluetoothDevice.ACTION_FOUND, ReaderHost.MAC, "QPOS12345678");
		broadcast(BluetoothDevice.ACTION_FOUND, "66:77:88:99:AA:BB", "Headset");
		// Of the two devices met, only the reader is listed.
		assertEquals(1, screen.deviceList.getAdapter().getCount());
		assertEquals("QPOS12345678", ((TextView) row(0).findViewById(R.id.text_device_name)).getText().toString());

		// With a created bond the shadow's pairing succeeds, so the reader ends BOND_BONDED.
		shadowOf(reader).setCreatedBond(true);
		screen.deviceList.performItemClick(row(0), 0, 0);
		assertEquals(BluetoothDevice.BOND_BONDED, reader.getBondState());
		// While the bond-state broadcast is awaited, the row shows the bolding_now text.
		assertEquals(screen.getString(R.string.bolding_now), ((TextView) row(0).findViewById(R.id.text_pairing_state)).getText().toString());
		// The bond-state change finishes the step: setup starts with "isFirst", appState becomes 2
		// and the reader's MAC is saved.
		broadcast(BluetoothDevice.ACTION_BOND_STATE_CHANGED, ReaderHost.MAC, "QPOS12345678");

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(UpdateKeyActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("isFirst", false));
		assertEquals(2, BaseApplication.appState);
		assertEquals(ReaderHost.MAC, BaseApplication.dataEngine.getBlueDeviceMac());
	}

	@Test
	public void refusedPairingIsShownOnTheRow() throws Exception {
		BluetoothDevice reader = broadcast(BluetoothDevice.ACTION_FOUND, ReaderHost.MAC, "QPOS12345678");
		// Without setCreatedBond the pairing stays at BOND_NONE, so the row shows bold_failed and
		// no screen starts.
		screen.deviceList.performItemClick(row(0), 0, 0);
		broadcast(BluetoothDevice.ACTION_BOND_STATE_CHANGED, ReaderHost.MAC, "QPOS12345678");

		assertEquals(BluetoothDevice.BOND_NONE, reader.getBondState());
		assertEquals(screen.getString(R.string.bold_failed), ((TextView) row(0).findViewById(R.id.text_pairing_state)).getText().toString());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void scanWithoutReadersShowsTheHint() throws Exception {
		// A scan that ends with no reader shows the hint and hides the list.
		screen.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		shadowOf(screen.getMainLooper()).idle();

		assertEquals(View.VISIBLE, screen.hintLayout.getVisibility());
		assertEquals(View.INVISIBLE, screen.deviceList.getVisibility());
	}
}
