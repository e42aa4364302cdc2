/*
 * Touch handler for the receipt screen. On press it hides the preview, sets retryEnabled, vibrates
 * and starts the retry thread; on release or cancel it clears the flag.
 */
package cyrabex.qmm.activity;

import android.view.MotionEvent;
import android.view.View;

final class ReceiptTouchListener implements View.OnTouchListener {
    final ReceiptActivity activity;

    ReceiptTouchListener(ReceiptActivity receipt_activity) {
        activity = receipt_activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.hidePreview();
                activity.retryEnabled = true;
                ReceiptActivity.vibrate(activity);
                ReceiptActivity.startRetryThread(activity);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the flag on cancel as well as on up stops any loop polling retryEnabled
                // even when the gesture is taken from the view.
                activity.retryEnabled = false;
                break;

            default:
                break;
        }

        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
