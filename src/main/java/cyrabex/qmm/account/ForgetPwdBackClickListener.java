/*
 * Finishes the forgot-password activity when the attached view is clicked, returning to the screen
 * beneath it.
 */
package cyrabex.qmm.account;

import android.view.View;

final class ForgetPwdBackClickListener implements View.OnClickListener
{
	final ForgetPwdActivity activity;

	ForgetPwdBackClickListener(ForgetPwdActivity param)
	{
		this.activity = param;
	}

	public final void onClick(View param)
	{
		this.activity.finish();
	}
}
