/*
 * Submit-button handler that passes the click to the change-password screen's static submit
 * routine, with that screen as the argument.
 */
package cyrabex.qmm.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ChangePwdSubmitClickListener implements OnClickListener {
	final ChangePwdActivity activity;

	ChangePwdSubmitClickListener(ChangePwdActivity activity_) {
		super();
		activity = activity_;
	}

	public final void onClick(View paramView) {
		ChangePwdActivity.submitPasswordChange(activity);
	}
}
