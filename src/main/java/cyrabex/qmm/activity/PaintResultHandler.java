/*
 * Handler for the end of the signature upload, which PaintUploadRunnable signals with message 1.
 * On that message it closes an open QmmTradeDetailActivity if there is one, opens ReceiptActivity
 * with the activity's signType, and finishes PaintActivity. Other codes are ignored.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cyrabex.qmm.object.BaseApplication;

final class PaintResultHandler extends Handler {
    final PaintActivity activity;

    PaintResultHandler(PaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Messages that arrive after the activity is flagged as destroyed are dropped, so no
        // screen is started from a dead activity.
        if (!this.activity.destroyed) {
            switch (message.what) {
                case 1:
                    if (BaseApplication.instance.findActivityByClass(QmmTradeDetailActivity.class.getName()) != null) {
                        BaseApplication.instance.findActivityByClass(QmmTradeDetailActivity.class.getName()).finish();
                    }
                    Intent intent = new Intent();
                    intent.setClass(this.activity, ReceiptActivity.class);
                    intent.putExtra("type", this.activity.signType);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                    return;
                default:
                    return;
            }
        }
    }
}
