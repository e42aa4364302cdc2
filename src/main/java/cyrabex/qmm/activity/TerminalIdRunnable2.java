/*
 * Interrupts the reader for the search screen. If a reader exists, it shows the progress dialog
 * (18), queries doGetTerminalID and logs the answer, then sends 19 so that SearchHandler dismisses
 * the dialog and finishes.
 */
package cyrabex.qmm.activity;

import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.Logger;

final class TerminalIdRunnable2 implements Runnable {
  final SearchActivity activity;

  TerminalIdRunnable2(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    if (activity.reader != null) {
      long timestart = System.currentTimeMillis();

      // appState 0 or 1 queries only an active reader; appState 2 always queries; any other state
      // goes straight to 19.
      if (BaseApplication.appState == 0
        || BaseApplication.appState == 1) {
        if (activity.isReaderActive()) {
          activity.handler
            .sendEmptyMessage(18);
          Logger.debug("do get terminalid:"
            + activity.reader
            .doGetTerminalID());
        }
      } else if (BaseApplication.appState == 2) {
        activity.handler.sendEmptyMessage(18);
        Logger.debug("dogetterminalid:"
          + activity.reader
          .doGetTerminalID());
      }
      activity.handler.sendEmptyMessage(19);

      // Logs the milliseconds spent since timestart.
      Logger.debug(""
        + (System.currentTimeMillis() - timestart));
    }
  }
}
