/*
 * Animation listener for the filter panel's slide-out: the panel stays visible while the animation
 * plays, then is set to GONE so it frees its space and takes no touches.
 */
package cyrabex.qmm.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the panel when its slide-out ends.
 */
final class SlideOutListener implements Animation.AnimationListener {
	final CashRecordActivity activity;

	SlideOutListener(CashRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.filterPanel.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
