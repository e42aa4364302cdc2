/*
 * Slides a LinearLayout child closed or open by animating its bottom margin. The first constructor
 * collapses from margin 0 to minus the view's height in 300 ms and hides the view at the end. The
 * second expands from minus the height back to 0 over the given duration. If the view has not been
 * laid out yet, its height is measured on the spot.
 */
package cyrabex.qmm.object;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import cyrabex.qmm.util.Logger;

public final class CollapseAnimation extends Animation {
	
	private View target;
    private LinearLayout.LayoutParams targetParams;
    private int originalHeight;
    private int startMargin;
    private int endMargin;
    private boolean hideOnEnd;
    private boolean transformDone;
    
    public CollapseAnimation(View v, int originalHeight) {
    	transformDone = false;
    	hideOnEnd = false;

    	setDuration(300);

		target = v;
		targetParams = (LinearLayout.LayoutParams) v.getLayoutParams();
		targetParams.bottomMargin = 0;
		this.hideOnEnd = true;
		this.originalHeight = originalHeight;

		int viewHeight = v.getHeight();
		// A view that has not been laid out reports height 0; measure(0, 0) passes unspecified
		// specs, so the measured content height is used instead.
		if(viewHeight == 0) {
			v.measure(0, 0);
			viewHeight = v.getMeasuredHeight();					
		}
		
        this.startMargin = 0;
		this.endMargin = -viewHeight;
		
		Logger.debug("animation close startMargin,endMargin  : " + startMargin + "  " + endMargin);
		v.setVisibility(View.VISIBLE);
		
    }

	public CollapseAnimation(View v, int duration, int originalHeight) {
		this.originalHeight = originalHeight;
		this.setDuration(duration);
		this.target = v;
		this.targetParams = (LinearLayout.LayoutParams) v.getLayoutParams();
		this.hideOnEnd = false;
		int v_height = target.getHeight();
		if (v_height == 0) {
			target.measure(0, 0);
			v_height = target.getMeasuredHeight();
		}
		// Setting the margin before the first frame puts the view fully out of sight, so it does
		// not show at full size before expanding.
		targetParams.bottomMargin = -v_height;
		this.startMargin = -v_height;
		this.endMargin = 0;
		v.setVisibility(View.VISIBLE);
	}

    public int getOriginalHeight(){
    	return originalHeight;
    }
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1.0f) {
        	// Linear step between the margins: collapsing a 200 px view at interpolatedTime 0.25
        	// gives 0 + (-200 - 0) * 0.25 = -50.
        	targetParams.bottomMargin = startMargin + (int) ((endMargin- startMargin) * interpolatedTime);
            target.requestLayout();

            Logger.debug("animation close " + targetParams.bottomMargin);
        }else {
        	// The final frame can arrive more than once; the flag makes the end margin and the
        	// optional hiding happen only once.
        	if(!transformDone) {
        		targetParams.bottomMargin = endMargin;
        		target.requestLayout();
        		if (hideOnEnd) {
        			target.setVisibility(View.GONE);
        		}
        		transformDone = true;
        	}
        }
    }           
}
