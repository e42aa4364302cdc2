/*
 * Closes the confirm-login screen when the attached view is clicked, by finishing the activity it
 * was built with.
 */
package cyrabex.qmm.account;

import android.view.View;

final class ConfirmLoginBackClickListener implements View.OnClickListener
{
	final ConfirmLoginActivity activity;

	ConfirmLoginBackClickListener(ConfirmLoginActivity param)
	{
		this.activity = param;
	}

	public final void onClick(View param)
	{
		this.activity.finish();
	}
}
