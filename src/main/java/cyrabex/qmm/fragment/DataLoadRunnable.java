/*
 * TouTiaoFragment.refresh runs this on a background thread. After a 200 ms pause it stores today's
 * summary for the selected account in owner.summary, then sends message 3 so TouTiaoHandler fills
 * the amount views.
 */
package cyrabex.qmm.fragment;

import cyrabex.qmm.database.TradeDatabase;
import cyrabex.qmm.object.BaseApplication;

final class DataLoadRunnable implements Runnable {

    final TouTiaoFragment owner;
    
    DataLoadRunnable(TouTiaoFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {

        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        owner.summary = TradeDatabase.getInstance().queryTodaySummary(BaseApplication.getSelectedAccount());
        owner.handler.sendEmptyMessage(3);
    }
}
