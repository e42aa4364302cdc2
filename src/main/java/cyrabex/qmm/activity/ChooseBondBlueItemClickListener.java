/*
 * Reacts to a tap on a reader in the Bluetooth list. Discovery is stopped first, and the tapped
 * name is looked up in the name-to-device map. An unbonded reader starts pairing through the
 * screen's connectDevice, and its row is marked as bonding. A reader that is already bonded is
 * saved as the current reader, and the key-update screen opens.
 */
package cyrabex.qmm.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.HashMap;
import java.util.Map;

import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;

class ChooseBondBlueItemClickListener implements OnItemClickListener {
	final ChooseBondBlueActivity activity;

	ChooseBondBlueItemClickListener(ChooseBondBlueActivity activity_) {
		super();
		activity = activity_;
	}

	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		if (activity.bluetoothAdapter != null) {
			// Discovery is cancelled before connecting, because an ongoing Bluetooth scan slows
			// connection attempts.
			activity.bluetoothAdapter.cancelDiscovery();
			activity.progressBar.setVisibility(View.GONE);
		}

		String selectedName = (String) activity.devices.get(position);
		BluetoothDevice selectedDevice = (BluetoothDevice) activity.deviceNames
				.get(selectedName);

		// A name with no device in the map makes the tap do nothing.
		if (selectedDevice != null) {
			int state = selectedDevice.getBondState();
			if (state != BluetoothDevice.BOND_BONDED) {
				// pairingState 1 means a pairing is already running, so further taps are ignored
				// until it ends in failure or success.
				if (activity.pairingState != 1) {
					activity.selectedName = selectedName;
					activity.pairingState = 1;
					activity.deviceAdapter.notifyDataSetChanged();

					Map<String, String> binderInfo = new HashMap<String, String>();
					binderInfo.put("userid", BaseApplication.instance.merchantData.getUserId());
					binderInfo.put("datetime", CommonUtils
							.getCurrentDateTimeMinute());
					binderInfo.put("qpos", selectedName);
					binderInfo
							.put("phonemodel", BaseApplication.dataEngine.getModel());

					String address = selectedDevice.getAddress();
					activity.connectDevice(address);
				}
			} else {
				// These are the same steps the receiver takes when a bond completes: appState
				// becomes 2, the MAC is saved, and the key-update screen opens with the firstTime
				// flag.
				BaseApplication.appState = 2;
				BaseApplication.dataEngine.setBlueDeviceMac(selectedDevice
						.getAddress());
				Intent intent = new Intent(activity, UpdateKeyActivity.class);
				intent.putExtra("isFirst", activity.firstTime);
				activity.startActivity(intent);
	
			}
		}
	}
}
