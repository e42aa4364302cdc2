/*
 * Collapses a view out of a LinearLayout by animating its bottom margin from 0 to minus its
 * height, then hides it with GONE. The view's layout params must be LinearLayout.LayoutParams, or
 * the cast throws.
 */
package cyrabex.qmm.object;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import cyrabex.qmm.util.Logger;

public final class SlideCloseAnimation extends Animation {

	private View view;
	private LinearLayout.LayoutParams layoutParams;
	private int startMargin;
	private int endMargin;
	private boolean hideOnEnd = false;
	private boolean ended = false;
	private String tag;

	public SlideCloseAnimation(View v, int duration, String tag) {
		this.tag = tag;
		this.setDuration(duration);
		this.view = v;
		this.layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
		this.layoutParams.bottomMargin = 0;
		this.hideOnEnd = true;
		this.startMargin = layoutParams.bottomMargin;
		int v_height = view.getHeight();
		// A view that has not been laid out reports height 0, so it is measured unconstrained to
		// get its natural height.
		if (v_height == 0) {
			view.measure(0, 0);
			v_height = view.getMeasuredHeight();
		}
		this.endMargin = 0 - v_height;
		v.setVisibility(View.VISIBLE);
	}

	public final String getTag() {
		return tag;
	}

	@Override
	protected final void applyTransformation(float factor, Transformation t) {
		super.applyTransformation(factor, t);

		if (factor < 1f) {
			// Linear step: a height of 200 at factor 0.5 gives margin -100.
			layoutParams.bottomMargin = startMargin + (int) ((endMargin - startMargin) * factor);
			Logger.debug("close doing animation change : " + layoutParams.bottomMargin);
			view.requestLayout();
		} else if (!ended) {
			layoutParams.bottomMargin = endMargin;
			Logger.debug("animation close end margin" + layoutParams.bottomMargin);
			view.requestLayout();
			if (hideOnEnd) {
				view.setVisibility(View.GONE);
				Logger.debug("animation close gone");
			}
			ended = true;
		}
	}
}
