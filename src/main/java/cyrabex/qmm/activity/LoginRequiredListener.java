/*
 * Click listener bound to the acquiring screen; it starts the login screen on top without
 * finishing the acquiring screen, so back returns to it.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import cyrabex.qmm.account.LoginActivity;
import android.view.View;

/**
 * Confirm button of the "login first" dialog: opens LoginActivity.
 */
final class LoginRequiredListener implements View.OnClickListener {
	final AcquiringActivity activity;

	LoginRequiredListener(AcquiringActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}
}
