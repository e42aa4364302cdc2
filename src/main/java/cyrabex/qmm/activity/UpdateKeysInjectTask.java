/*
 * Hands the hex-decoded digital_envelope from keyResponse to the reader's doSecurityCommand and
 * reports through UpdateKeysActivity's handler. On status 0 it decodes the session key from tck,
 * stores pid, tid, tck and the key version in dataEngine, sets keysUpdated, sends 9, marks the
 * reader lost and saves appState as the reader mode. Every other status sends 8.
 */
package cyrabex.qmm.activity;

import gardazo.voicemodem.Tip;
import gardazo.voicemodem.util;

import cyrabex.qmm.object.BaseApplication;

final class UpdateKeysInjectTask implements Runnable {

	final UpdateKeysActivity activity;

	UpdateKeysInjectTask(UpdateKeysActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		// Preset so only an actual return of 0 from doSecurityCommand reaches the success branch.
		int result = 6;
		String keyVersion = null;
		try {
			String digital_envelope = (String) activity.keyResponse
					.get("digital_envelope");
			keyVersion = (String) activity.keyResponse.get("key_version");
			result = activity.reader
					.doSecurityCommand(util.HexStringToByteArray(digital_envelope));
		} catch (Exception e) {
			// a failure keeps the error code 6
		}

		if (result == 0) { // successful
			String tck = (String) activity.keyResponse.get("tck");
			BaseApplication.decodeSessionKey(activity.tid, tck);

			// Save reader info
			BaseApplication.dataEngine.setPid(activity.pid);
			BaseApplication.dataEngine.setTid(activity.tid);
			BaseApplication.dataEngine.setTck(tck);
			BaseApplication.dataEngine.setKeyVersion(activity.tid, keyVersion);
			BaseApplication.keysUpdated = true;
			activity.handler.sendEmptyMessage(9);
			// markReaderLost runs after message 9 is sent and before appState is saved.
			UpdateKeysActivity.markReaderLost(activity);
			BaseApplication.dataEngine.setReaderMode(BaseApplication.appState);
		} else if (result == 6) {
			activity.handler.sendEmptyMessage(8);
		} else if (result == 1) {
			activity.handler.sendEmptyMessage(8);
		} else {
			activity.handler.sendEmptyMessage(8);
		}
		// Logs the final status, whether preset or returned.
		Tip.w("result:" + result);
	}
}
