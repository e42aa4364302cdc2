/*
 * Worker-thread task that picks the card reader for BaseApplication.appState, stores it in
 * activity.reader, and then starts the trade.
 */
package cyrabex.qmm.activity;

import android.os.Looper;

import gardazo.voicemodem.CardReader;

import cyrabex.qmm.object.BaseApplication;

final class CardReaderInitRunnable implements Runnable {
  final SearchActivity activity;

  CardReaderInitRunnable(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    try {
      Looper.prepare();
      activity.reader = CardReader
        .changeReader(BaseApplication.appState);
      SearchActivity.doTrade(activity);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
