/*
 * Thread that keeps calling enable on the Bluetooth adapter until isEnabled is true, then sends
 * message 22 to the handler.
 */
package cyrabex.qmm.activity;

final class UpdateKeysReaderThread extends Thread {
	final UpdateKeysActivity activity;

	
	UpdateKeysReaderThread(UpdateKeysActivity activity){
		this.activity=activity;
	}
	
	public final void run() {

		while (!activity.bluetoothAdapter.isEnabled())
			activity.bluetoothAdapter.enable();
		activity.handler.sendEmptyMessage(22);
	}
}
