/*
 * Shows managed dialog 5 on click, the same dialog ConfirmLoginDialogClickListener opens.
 */
package cyrabex.qmm.account;

import android.view.View;

final class ConfirmLoginHelpClickListener implements View.OnClickListener
{
	final ConfirmLoginActivity activity;

	ConfirmLoginHelpClickListener(ConfirmLoginActivity param)
	{
		this.activity = param;
	}

	public final void onClick(View param)
	{
		this.activity.showDialog(5);
	}
}
