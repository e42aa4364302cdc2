/*
 * Plays the squeeze animation resource on a view; the animation is reset first and fill-after is
 * set, so the view keeps its final transformed state when it ends.
 */
package cyrabex.qmm.object;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.login.R;

public final class ViewAnimator {
	 
	public static void playAnimation(Context context, View view) {
		
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.view_squeeze);
		animation.reset();
		animation.setFillAfter(true);
		view.startAnimation(animation);
	}      
}
