package cyrabex.qmm.object;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Animates bottomMargin from minus the view's height up to 0, so a view that starts hidden behind
 * its own negative margin is revealed. The view must carry LinearLayout.LayoutParams.
 */
public final class CollapseAnimation extends Animation {

	private View target;
	private LinearLayout.LayoutParams targetParams;
	private int startMargin;
	private int endMargin;
	private int originalHeight;
	private boolean hideOnEnd = false;
	private boolean transformDone = false;

	public CollapseAnimation(View v, int duration, int originalHeight) {
		this.originalHeight = originalHeight;
		this.setDuration(duration);
		this.target = v;
		this.targetParams = (LinearLayout.LayoutParams) v.getLayoutParams();
		this.hideOnEnd = false;
		int v_height = target.getHeight();
		if (v_height == 0) {
			// The view has not been laid out yet, so measure(0, 0) uses UNSPECIFIED specs to get
			// its natural height.
			target.measure(0, 0);
			v_height = target.getMeasuredHeight();
		}
		targetParams.bottomMargin = -v_height;
		this.startMargin = -v_height;
		this.endMargin = 0;
		v.setVisibility(View.VISIBLE);
	}

	public final int getOriginalHeight() {
		return originalHeight;
	}

	@Override
	protected final void applyTransformation(float factor, Transformation t) {
		super.applyTransformation(factor, t);

		if (factor < 1f) {
			// For a height of 120 at factor 0.25: -120 + 30 = -90.
			targetParams.bottomMargin = startMargin + (int) ((endMargin - startMargin) * factor);
			target.requestLayout();
		} else if (!transformDone) {
			targetParams.bottomMargin = endMargin;
			target.requestLayout();
			if (hideOnEnd)
				target.setVisibility(View.GONE);
			transformDone = true;
		}
	}
}
