/*
 * Handles code 2, which is posted once Bluetooth is on. It resets the screen's device list and
 * name map, registers a receiver for found devices, bond changes and the end of discovery, and
 * then starts scanning.
 */
package cyrabex.qmm.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

class ChooseBondBlueHandler extends Handler {
	final ChooseBondBlueActivity activity;

	ChooseBondBlueHandler(ChooseBondBlueActivity activity_) {
		super();
		activity = activity_;
	}

	public final void handleMessage(Message msg) {
		// Messages that arrive after the screen is destroyed are dropped, so no receiver is
		// registered on a finished activity.
		if (activity.destroyed)
			return;

		switch (msg.what) {
		case 2:
			// The list and map are replaced before the receiver is registered, so the first
			// found-device broadcast already has collections to fill.
			activity.deviceNames = new HashMap<String, BluetoothDevice>();
			activity.devices = new ArrayList<String>();
			activity.discoveryReceiver = new ChooseBondBlueReceiver(activity, (byte) 0);
			IntentFilter discoveryFilter = new IntentFilter();
			discoveryFilter.addAction(BluetoothDevice.ACTION_FOUND);
			discoveryFilter
					.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
			discoveryFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			activity.registerReceiver(activity.discoveryReceiver, discoveryFilter);

			activity.startScan();
		}
	}
}
