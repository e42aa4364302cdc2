/*
 * Back-button handler for the change-password screen: a click finishes that screen and returns to
 * whatever screen launched it.
 */
package cyrabex.qmm.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ChangePwdBackClickListener implements OnClickListener {
	final ChangePwdActivity activity;

	ChangePwdBackClickListener(ChangePwdActivity activity_) {
		super();
		this.activity = activity_;
	}

	public final void onClick(View paramView) {
		this.activity.finish();
	}
}
