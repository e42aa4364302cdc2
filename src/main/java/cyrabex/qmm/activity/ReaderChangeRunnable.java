package cyrabex.qmm.activity;

import android.os.Looper;

import gardazo.voicemodem.CardReader;

import cyrabex.qmm.object.BaseApplication;

final class ReaderChangeRunnable implements Runnable
{
    @Override
    public final void run() {
        try {
            // Gives this worker thread a Looper for the reader code. prepare() throws if the
            // thread already has one, so this needs a fresh thread. If changeReader() throws,
            // doTrade() is skipped and the exception is only printed.
            Looper.prepare();
            activity.reader = CardReader.changeReader(BaseApplication.readerMode);
            activity.doTrade();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final ReaderActivity activity;

    ReaderChangeRunnable(ReaderActivity activity)
    {
        this.activity = activity;
    }
}
