/*
 * Worker task that sends the digital envelope from the activation response to the card reader. On
 * success it stores the session key details and goes on with terminal activation; any other
 * outcome posts message 30.
 */
package cyrabex.qmm.activity;

import gardazo.voicemodem.Tip;
import gardazo.voicemodem.util;

import cyrabex.qmm.object.BaseApplication;

final class SecurityCommandRunnable implements Runnable
{
    @Override
    public final void run() {
        int ret = 0;
        String karsn = null;
        try {
            // The hex envelope and the key version come from activeResult; any exception here,
            // such as from a null value or reader, counts as result 6.
            String sesCmd = (String)(activity.activeResult.get("digital_envelope"));
            karsn = (String)(activity.activeResult.get("key_version"));
            ret = activity.reader.doSecurityCommand(util.HexStringToByteArray(sesCmd));
        } catch (Exception e) {
            ret = 6;
        }

        if (ret == 0) {
            String tck = (String)(activity.activeResult.get("tck"));

            // The session key is decoded before the engine gets the IDs, tck and key version, and
            // message 26 is posted before activateTerminal() runs.
            BaseApplication.decodeSessionKey(activity.terminalId, tck);
            BaseApplication.dataEngine.setPid(activity.psamId);
            BaseApplication.dataEngine.setTid(activity.terminalId);
            BaseApplication.dataEngine.setTck(tck);
            BaseApplication.dataEngine.setKeyVersion(activity.terminalId, karsn);
            activity.handler.sendEmptyMessage(26);
            activity.activateTerminal();
        } else if (ret == 6) {
            activity.handler.sendEmptyMessage(30);
        } else if (ret == 1) {
            activity.handler.sendEmptyMessage(30);
        } else {
            activity.handler.sendEmptyMessage(30);
        }

        Tip.w("result:" + ret);
    }

    final ReaderActivity activity;

    SecurityCommandRunnable(ReaderActivity activity)
    {
        this.activity = activity;
    }
}
