/*
 * Worker task that renders the signature as PNG bytes, encodes them with DataEncodeUtil, and
 * stores the result on the shared merchantInfo through setMobile. It then posts message 1 to the
 * activity's handler.
 */
package cyrabex.qmm.activity;

import android.os.Looper;
import android.os.Message;

import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.DataEncodeUtil;

final class PaintUploadRunnable implements Runnable {
    final PaintActivity activity;

    PaintUploadRunnable(PaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Looper.prepare throws if the thread already has a looper, so each run needs a fresh
        // thread.
        Looper.prepare();
        byte[] toPngBytes = this.activity.signatureView.toPngBytes();
        PaintActivity paintActivity = this.activity;
        String encoded = DataEncodeUtil.encode(toPngBytes);
        // merchantInfo must already be set before this runs.
        BaseApplication.merchantInfo.setMobile(encoded);
        Message message = new Message();
        message.what = 1;
        this.activity.handler.sendMessage(message);
    }
}
