/*
 * Animation listener that sets reversalDone while one animation runs. When that animation ends, it
 * clears the flag and starts the activity's fadeOut animation on previewImage.
 */
package cyrabex.qmm.activity;

import android.view.animation.Animation;

final class ReceiptFadeOutListener implements Animation.AnimationListener {
    final ReceiptActivity activity;

    ReceiptFadeOutListener(ReceiptActivity receipt_activity) {
        activity = receipt_activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Clearing the flag first lets ReceiptFocusListener show the preview again.
        activity.reversalDone = false;
        activity.previewImage.startAnimation(activity.fadeOut);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        activity.reversalDone = true;
    }
}
