/*
 * Opens the login activity's managed dialog 5 whenever the attached view is clicked.
 */
package cyrabex.qmm.account;

import android.view.View;

final class LoginShowDialogClickListener implements View.OnClickListener
{
	final LoginActivity activity;

	LoginShowDialogClickListener(LoginActivity param)
	{
		this.activity = param;
	}

	public final void onClick(View param)
	{
		this.activity.showDialog(5);
	}
}
