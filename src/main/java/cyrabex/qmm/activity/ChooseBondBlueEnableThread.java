/*
 * Background thread that keeps calling enable on the Bluetooth adapter until it reports enabled,
 * then posts code 2 to start discovery.
 */
package cyrabex.qmm.activity;

class ChooseBondBlueEnableThread extends Thread {
	final ChooseBondBlueActivity activity;

	ChooseBondBlueEnableThread(ChooseBondBlueActivity activity_) {
		super();
		activity = activity_;
	}

	public void run() {
		while (!activity.bluetoothAdapter.isEnabled()) {
			activity.bluetoothAdapter.enable();
		}

		activity.handler.sendEmptyMessage(2);
	}
}
