/*
 * Reveals a view in a LinearLayout by starting its bottom margin at minus its height and animating
 * it back to 0; the view stays visible at the end. The layout params must be
 * LinearLayout.LayoutParams.
 */
package cyrabex.qmm.object;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public final class SlideOpenTagAnimation extends Animation {

	private View view;
	private LinearLayout.LayoutParams layoutParams;
	private int startMargin;
	private int endMargin;
	private boolean hideOnEnd = false;
	private boolean ended = false;
	private String tag;

	public SlideOpenTagAnimation(View v, int duration, String tag) {
		this.tag = tag;
		this.setDuration(duration);
		this.view = v;
		this.layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
		int v_height = this.view.getHeight();
		// Height 0 means the view is not yet laid out, so it is measured unconstrained.
		if (v_height == 0) {
			view.measure(0, 0);
			v_height = view.getMeasuredHeight();
		}
		layoutParams.bottomMargin = -v_height;
		this.hideOnEnd = false;
		this.startMargin = layoutParams.bottomMargin;
		this.endMargin = 0;
		v.setVisibility(View.VISIBLE);
	}
	
	public final String getTag() {
		return tag;
	}

	@Override
	protected final void applyTransformation(float factor, Transformation t) {
		super.applyTransformation(factor, t);
		
		if (factor < 1f) {
			// Example: a height of 120 at factor 0.25 gives -120 + 30 = -90.
			layoutParams.bottomMargin = startMargin + (int) ((endMargin - startMargin) * factor);
			view.requestLayout();
		} else if (!ended) {
			layoutParams.bottomMargin = endMargin;
			view.requestLayout();
			if (hideOnEnd)
				view.setVisibility(View.GONE);
			ended = true;
		}
	}
}
