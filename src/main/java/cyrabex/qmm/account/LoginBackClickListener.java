/*
 * Finishes the login activity when the attached view is clicked, returning to the previous screen.
 */
package cyrabex.qmm.account;

import android.view.View;

final class LoginBackClickListener implements View.OnClickListener
{
	final LoginActivity activity;

	LoginBackClickListener(LoginActivity param)
	{
		this.activity = param;
	}

	public final void onClick(View param)
	{
		this.activity.finish();
	}
}
