/*
 * Handles the collect click on the acquiring screen: it logs a COLLECT_CARD event, then either
 * starts collection through AcquiringActivity.startCollect or, when no amount is entered, draws
 * attention to the bottom layout instead.
 */
package cyrabex.qmm.activity;

import android.view.View;

import cyrabex.qmm.object.ViewAnimator;
import cyrabex.qmm.util.EventLogger;

final class AcquiringCollectClickListener implements View.OnClickListener {
    final AcquiringActivity activity;

    AcquiringCollectClickListener(AcquiringActivity acquiring_activity) {
        activity = acquiring_activity;
    }

    @Override
    public final void onClick(View view) {
        EventLogger.onEvent(activity, "COLLECT_CARD");
        String s = activity.amountText.getText().toString();
        // The amount text "0.00" counts as no amount. In that case focus moves to the bottom
        // layout, the animation plays on it, and collection does not start.
        if (s == null || s.equalsIgnoreCase("0.00")) {
            activity.bottomLayout.requestFocus();
            ViewAnimator.playAnimation(activity, activity.bottomLayout);
            return;
        } else {
            AcquiringActivity.startCollect(activity);
            return;
        }
    }
}
