/*
 * Thread that calls enable on the Bluetooth adapter until it reports enabled, then sends message 3
 * to UpdateKeyActivity's handler.
 */
package cyrabex.qmm.activity;

final class ReaderEnableThread extends Thread {
	final UpdateKeyActivity activity;

	
	ReaderEnableThread(UpdateKeyActivity activity){
		this.activity=activity;
	}
	
	public final void run() {

		while (!activity.bluetoothAdapter.isEnabled())
			activity.bluetoothAdapter.enable();
		activity.handler.sendEmptyMessage(3);
	}
}
