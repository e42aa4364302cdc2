package cyrabex.qmm.activity;

import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.Logger;

final class TerminalIdRunnable implements Runnable {
    @Override
    public final void run() {
        // Does nothing without a reader. In reader modes 0 and 1 the terminal ID is read only while
        // the reader is active; in mode 2 it is always read. Message 38 is posted in every case,
        // and the elapsed milliseconds are logged.
        if (activity.reader != null) {
            long t = System.currentTimeMillis();
            if (BaseApplication.readerMode == 0 || BaseApplication.readerMode == 1) {
                if (activity.isReaderActive()) {
                    activity.handler.sendEmptyMessage(37);
                    Logger.debug("do get terminalid:" + activity.reader.doGetTerminalID());
                }
            } else if (BaseApplication.readerMode == 2) {
                activity.handler.sendEmptyMessage(37);
                Logger.debug("dogetterminalid:" + activity.reader.doGetTerminalID());
            }
            activity.handler.sendEmptyMessage(38);
            Logger.debug("" + (System.currentTimeMillis() - t));
        }
    }

    final ReaderActivity activity;

    TerminalIdRunnable(ReaderActivity activity)
    {
        this.activity = activity;
    }
}
