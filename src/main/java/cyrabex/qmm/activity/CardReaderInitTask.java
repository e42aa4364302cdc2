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
	 * Chooses the reader for the current appState, then calls war; if changeReader throws,
	 * cardReader keeps its earlier value.
	 */
	public final void run() {
		try {
			Looper.prepare();
			activity.cardReader = CardReader.changeReader(
					BaseApplication.appState);
			activity.war();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
