/*
 * Background task that prepares a Looper for its thread and passes a fresh Message to
 * ReceiptActivity.sendReversal.
 */
package cyrabex.qmm.activity;

import android.os.Looper;
import android.os.Message;

final class ReceiptMessageRunnable implements Runnable {
    final ReceiptActivity activity;

    ReceiptMessageRunnable(ReceiptActivity receipt_activity) {
        activity = receipt_activity;
    }

    @Override
    public final void run() {
        try {
            // Looper.prepare throws if the thread already has a looper. The catch only prints that
            // exception or any from sendReversal.
            Looper.prepare();
            android.os.Message message = Message.obtain();
            ReceiptActivity.sendReversal(activity, message);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
