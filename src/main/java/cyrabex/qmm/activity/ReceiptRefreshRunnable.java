/*
 * Busy-loops on its thread while retryEnabled is set. It calls ReceiptActivity.notifyHandler once
 * at start and then again at intervals.
 */
package cyrabex.qmm.activity;

final class ReceiptRefreshRunnable implements Runnable {
    final ReceiptActivity activity;

    ReceiptRefreshRunnable(ReceiptActivity receipt_activity) {
            activity = receipt_activity;
    }
    
    @Override
    public final void run() {
            ReceiptActivity.notifyHandler(activity);
            // l starts 500 ms in the future, so the second call waits just over 600 ms and later
            // calls come just over 100 ms apart. For example, a start at 0 gives calls near 0, 601
            // and 702.
            long l = System.currentTimeMillis() + 500L;
            do {
                    if (!activity.retryEnabled)
                            return;
                    if (System.currentTimeMillis() - l > 100L) {
                            ReceiptActivity.notifyHandler(activity);
                            l = System.currentTimeMillis();
                    }
            } while (true);
    }
}
