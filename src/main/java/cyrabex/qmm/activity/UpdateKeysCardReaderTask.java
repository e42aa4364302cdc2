package cyrabex.qmm.activity;

import android.os.Looper;

import gardazo.voicemodem.CardReader;

import cyrabex.qmm.object.BaseApplication;

final class UpdateKeysCardReaderTask implements Runnable {

	final UpdateKeysActivity activity;

	UpdateKeysCardReaderTask(UpdateKeysActivity activity) {
		this.activity = activity;
	}

	/**
	 * Chooses the reader for the current appState, then calls readTerminalId; exceptions are only printed.
	 */
	public final void run() {
		try {
			Looper.prepare();
			activity.reader = CardReader.changeReader(
					BaseApplication.appState);
			UpdateKeysActivity.readTerminalId(activity);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
