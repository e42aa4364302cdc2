/*
 * Sends the digital_envelope from keyResponse, decoded from hex to bytes, to the reader's
 * doSecurityCommand and acts on the status it returns. Status 0 decodes the session key from tck,
 * saves pid, tid, tck and the key version in dataEngine, sets keysUpdated and sends message 11.
 * Any other status, including the preset 6 left when reading the map or the command throws, sends
 * message 10.
 */
package cyrabex.qmm.activity;

import gardazo.voicemodem.Tip;
import gardazo.voicemodem.util;

import cyrabex.qmm.object.BaseApplication;

final class KeyInjectTask implements Runnable {

	final UpdateKeyActivity activity;

	KeyInjectTask(UpdateKeyActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		// Preset failure status; only a doSecurityCommand return of 0 reaches the success branch.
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

			// Message 11 is sent before markReaderLost runs and appState is saved.
			activity.handler.sendEmptyMessage(11);
			UpdateKeyActivity.markReaderLost(activity);
			BaseApplication.dataEngine.setReaderMode(BaseApplication.appState);
		} else if (result == 6) {
			activity.handler.sendEmptyMessage(10);
		} else if (result == 1) {
			activity.handler.sendEmptyMessage(10);
		} else {
			activity.handler.sendEmptyMessage(10);
		}
		Tip.w("result:" + result);
	}
}
