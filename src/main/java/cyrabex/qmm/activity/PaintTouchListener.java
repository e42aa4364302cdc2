/*
 * Touch handler that clears the signature view when the finger lifts. It returns true for every
 * action, including DOWN, which is what lets the UP event reach it.
 */
package cyrabex.qmm.activity;

import android.view.MotionEvent;
import android.view.View;

final class PaintTouchListener implements View.OnTouchListener {
    final PaintActivity activity;

    PaintTouchListener(PaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case 1:
                this.activity.signatureView.clear();
                break;
        }
        return true;
    }
}
