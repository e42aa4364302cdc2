/*
 * Animation listener for the filter panel's slide-in: a GONE view is not drawn, so the panel is
 * made visible as the animation starts. The other callbacks do nothing.
 */
package cyrabex.qmm.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the panel as its slide-in starts.
 */
final class SlideInListener implements Animation.AnimationListener {
	final CashRecordActivity activity;

	SlideInListener(CashRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		activity.filterPanel.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
