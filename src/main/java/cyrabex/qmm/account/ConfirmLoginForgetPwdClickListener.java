/*
 * Starts ForgetPwdActivity from the confirm-login activity on click; the confirm-login activity is
 * not finished, so it stays beneath the new screen.
 */
package cyrabex.qmm.account;

import android.content.Intent;
import android.view.View;

final class ConfirmLoginForgetPwdClickListener implements View.OnClickListener
{
	final ConfirmLoginActivity activity;

	ConfirmLoginForgetPwdClickListener(ConfirmLoginActivity param)
	{
		this.activity = param;
	}

	public final void onClick(View param)
	{
		Intent localIntent = new Intent(this.activity, ForgetPwdActivity.class);
		this.activity.startActivity(localIntent);
	}
}
