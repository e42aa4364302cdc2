/*
 * Touch handler for the confirm-signature control. On finger lift (ACTION_UP, 1) it checks the
 * drawn signature, then warns, asks through dialog 1, or starts the upload.
 */
package cyrabex.qmm.activity;

import android.view.MotionEvent;
import android.view.View;

import app.login.R;
import cyrabex.qmm.util.ToastUtil;

final class PaintStartTouchListener implements View.OnTouchListener {
    final PaintActivity activity;

    PaintStartTouchListener(PaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case 1:
                // No strokes at all gives the no-signature toast before the quality is even
                // checked.
                if (this.activity.signatureView.getStrokeCount() == 0) {
                    ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.no_sign));
                    return true;
                }
                // Quality 3 is rejected as too simple, 2 asks through dialog 1, and 0 or 1
                // uploads; higher values do nothing.
                int state = this.activity.signatureView.getStrokeQuality();
                if (state == 3) {
                    ToastUtil.show(this.activity, this.activity.getString(R.string.sign_too_simple));
                    return true;
                }
                if (state == 2) {
                    this.activity.showDialog(1);
                    return true;
                }
                if (state <= 1) {
                    PaintActivity.startUpload(this.activity);
                    return true;
                }
                break;
        }
        // Returning true for every action, including DOWN, keeps the gesture so the UP event
        // reaches this handler.
        return true;
    }
}
