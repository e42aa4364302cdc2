/*
 * Worker-thread task that saves card data, fetches a balance into result when searchType is 5, and
 * then calls sendResult.
 */
package cyrabex.qmm.activity;

import android.os.Looper;

import cyrabex.qmm.model.trade.Balance;

final class BalanceLoadRunnable implements Runnable {

  final SearchActivity activity;

  BalanceLoadRunnable(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    try {
      // Looper.prepare gives this thread a looper, which Android needs for handlers or toasts made
      // on it; it throws if called twice on one thread.
      Looper.prepare();
      SearchActivity target = activity;
      int index = activity.searchType;
      SearchActivity.saveCardData(target);
      
      // Only searchType 5 fetches a balance; other types leave result unchanged before
      // sendResult.
      if (activity.searchType == 5) {
        Balance balance = new Balance(activity);
        activity.result = balance.parseBalance();
      }
      SearchActivity.sendResult(activity);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
