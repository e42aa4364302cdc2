/*
 * Worker-thread task that sends a security command to the card reader and, on success, installs
 * the terminal's session key and IDs. The command bytes come from the hex string under the
 * result's digital_envelope entry, and the key_version entry is stored through setKeyVersion. Each
 * outcome is reported to SearchHandler and logged.
 */
package cyrabex.qmm.activity;

import gardazo.voicemodem.Tip;
import gardazo.voicemodem.util;

import cyrabex.qmm.object.BaseApplication;

final class SecurityCommandRunnable2 implements Runnable {
  final SearchActivity activity;

  SecurityCommandRunnable2(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {

    String digital_envelope = null;
    // ret starts at 6 and is forced back to 6 on any exception, so a missing entry or a reader
    // failure takes the message-11 path.
    int ret = 6;
    String psamno = null;
    try {
      psamno = (String) activity.result.get("digital_envelope");
      digital_envelope = (String) activity.result.get("key_version");

      ret = activity.reader.doSecurityCommand(util
        .HexStringToByteArray(psamno));
    } catch (Exception e) {
      ret = 6;
    }
    // Return 0: decode the session key from tck, store psam and terminal IDs, then send 12 (show
    // connected, start processing) before stopWaitingForReader.
    if (ret == 0) {

      String tck = (String) activity.result.get("tck");
      BaseApplication.decodeSessionKey(
        activity.terminalId, tck);
      BaseApplication.dataEngine.setPid(activity.psamId);
      BaseApplication.dataEngine
        .setTid(activity.terminalId);

      BaseApplication.dataEngine.setTck(tck);
      BaseApplication.dataEngine.setKeyVersion(activity.terminalId,
        digital_envelope);

      activity.handler.sendEmptyMessage(12);
      SearchActivity.stopWaitingForReader(activity);
    } else if (ret == 6) {
      activity.handler.sendEmptyMessage(11);
    } else if (ret == 1) {
      activity.handler.sendEmptyMessage(11);
    } else {
      activity.handler.sendEmptyMessage(11);
    }
    Tip.w("result:" + ret);
  }
}
