package cyrabex.qmm.activity;

import android.os.Looper;

import gardazo.voicemodem.CardReader;

import cyrabex.qmm.object.BaseApplication;

final class CardReaderInitTask implements Runnable {

	final UpdateKeyActivity activity;

	CardReaderInitTask(UpdateKeyActivity activity) {
		this.activity = activity;
	}

	/**
	 * Chooses the reader for the current appState, then calls readTerminalId; if changeReader throws,
	 * reader keeps its earlier value.
	 */
	public final void run() {
		try {
			Looper.prepare();
			activity.reader = CardReader.changeReader(
					BaseApplication.appState);
			UpdateKeyActivity.readTerminalId(activity);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
