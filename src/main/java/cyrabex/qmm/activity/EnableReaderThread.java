/*
 * Background thread that keeps calling enable() on the Bluetooth adapter until it reports enabled,
 * then posts message 36.
 */
package cyrabex.qmm.activity;

final class EnableReaderThread extends Thread
{

    EnableReaderThread(ReaderActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        // The loop body calls enable() again after every check, with no pause between checks.
        for(; !activity.bluetoothAdapter.isEnabled(); activity.bluetoothAdapter.enable());
        activity.handler.sendEmptyMessage(36);
    }

    final ReaderActivity	activity;
}
