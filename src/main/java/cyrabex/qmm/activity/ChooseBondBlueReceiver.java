/*
 * Broadcast receiver registered by the selection screen's handler to follow Bluetooth discovery
 * and pairing. Found devices whose names start with QPOS are added to the screen's list and name
 * map. Bond-state changes set pairingState for the adapter to display, and a completed bond saves
 * the reader's MAC and opens the key-update screen. When discovery ends, the spinner is hidden,
 * and if no reader was found a hint replaces the list.
 */
package cyrabex.qmm.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.Logger;

class ChooseBondBlueReceiver extends BroadcastReceiver {
	final ChooseBondBlueActivity activity;

	private ChooseBondBlueReceiver(ChooseBondBlueActivity activity_) {
		super();
		activity = activity_;
	}

	/**
	 * Package-visible constructor. The byte argument is ignored and only selects this overload
	 * over the private one.
	 */
	ChooseBondBlueReceiver(ChooseBondBlueActivity activity_, byte unused) {
		this(activity_);
	}

	public final void onReceive(Context context, Intent intent) {
		// Broadcasts can still arrive after the screen is destroyed, so they are ignored here.
		if (activity.destroyed)
			return;

		String action = intent.getAction();
		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			BluetoothDevice device = (BluetoothDevice) intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			Logger.log("device:" + device.getName());
			String name = device.getName();
			// Devices with no name, or a name not starting with QPOS, are skipped entirely.
			if ((name != null) && (name.startsWith("QPOS"))) {
				// A repeated name adds a row only once, but the map keeps the latest device
				// object. For example, two found broadcasts for QPOS-1 leave a single row.
				if (activity.deviceNames.get(name) == null) {
					activity.devices.add(device.getName());
				}

				activity.deviceNames.put(device.getName(), device);
				activity.deviceAdapter.notifyDataSetChanged();

				activity.onDeviceFound(device);
			}
		} else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
			BluetoothDevice bonddevice = (BluetoothDevice) intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// Bond changes from any device land here, not only from the selected one, yet the
			// status shown applies to the selected row.
			switch (bonddevice.getBondState()) {
			case BluetoothDevice.BOND_NONE:
				Logger.log("绑定失败");
				activity.pairingState = 2;
				activity.deviceAdapter.notifyDataSetChanged();

				Map<String, String> binderInfo = new HashMap<String, String>();
				binderInfo.put("userid", BaseApplication.instance.merchantData.getUserId());
				binderInfo.put("datetime", CommonUtils
						.getCurrentDateTimeMinute());
				binderInfo.put("qpos", activity.selectedName);
				binderInfo.put("phonemodel", BaseApplication.dataEngine
						.getModel());

				break;

			case BluetoothDevice.BOND_BONDING:
				activity.pairingState = 1;

				break;

			// A completed bond sets appState 2 and saves the bonded device's MAC before starting
			// the key-update screen with the firstTime flag.
			case BluetoothDevice.BOND_BONDED:
				activity.pairingState = 3;
				activity.deviceAdapter.notifyDataSetChanged();

				BaseApplication.appState = 2;
				BaseApplication.dataEngine.setBlueDeviceMac(bonddevice
						.getAddress());

				Intent intent1 = new Intent(activity, UpdateKeyActivity.class);
				intent1.putExtra("isFirst", activity.firstTime);
				activity.startActivity(intent1);

			}

		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			activity.progressBar.setVisibility(View.GONE);

			activity.bluetoothAdapter.cancelDiscovery();
			// An empty list at the end of discovery swaps the list for the hint layout; the scan
			// button restores them.
			if (activity.devices.size() == 0) {
				activity.hintLayout.setVisibility(View.VISIBLE);
				activity.deviceList.setVisibility(View.INVISIBLE);
			}
			Logger.log("扫描结束");
		}
	}
}
