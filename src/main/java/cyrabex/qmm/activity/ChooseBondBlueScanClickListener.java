/*
 * Scan-button handler. When no discovery is running, it starts one, shows the spinner and list,
 * hides the no-device hint, and resets the device list and name map to empty.
 */
package cyrabex.qmm.activity;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.ArrayList;
import java.util.HashMap;

class ChooseBondBlueScanClickListener implements OnClickListener {
	final ChooseBondBlueActivity activity;

	ChooseBondBlueScanClickListener(ChooseBondBlueActivity activity_) {
		super();
		activity = activity_;
	}

	public final void onClick(View v) {
		// Taps made while a scan is already running do nothing.
		if (!activity.bluetoothAdapter.isDiscovering()) {
			activity.bluetoothAdapter.startDiscovery();
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.deviceList.setVisibility(View.VISIBLE);
			activity.hintLayout.setVisibility(View.GONE);

			activity.deviceNames = new HashMap<String, BluetoothDevice>();
			activity.devices = new ArrayList<String>();
		}
	}
}
