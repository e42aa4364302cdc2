/*
 * Worker task that gives its thread a Looper and hands a fresh pooled Message to the reader
 * screen's updateKeys().
 */
package cyrabex.qmm.activity;

import android.os.Looper;
import android.os.Message;

final class ReaderMessageRunnable implements Runnable
{
    @Override
    public final void run() {
        try {
            // prepare() throws on a thread that already has a Looper; that lands in the catch and
            // updateKeys() is skipped.
            Looper.prepare();
            Message msg = Message.obtain();
            activity.updateKeys(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final ReaderActivity activity;

    ReaderMessageRunnable(ReaderActivity activity)
    {
        this.activity = activity;
    }
}
