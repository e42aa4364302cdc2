/*
 * Animation callbacks that show the record editor's picker container when an animation starts and
 * set it to GONE when it ends, so a finished hide animation leaves no blank space in the layout.
 */
package cyrabex.qmm.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class EditRecordAnimationListener implements AnimationListener {
	final EditRecordActivity activity;

	EditRecordAnimationListener(EditRecordActivity activity_) {
		super();
		activity = activity_;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.pickerContainer.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.pickerContainer.setVisibility(View.VISIBLE);
	}
}
