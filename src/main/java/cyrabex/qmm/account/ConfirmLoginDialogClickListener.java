/*
 * Opens the activity's managed dialog with id 5 whenever the attached view is clicked.
 */
package cyrabex.qmm.account;

import android.view.View;

final class ConfirmLoginDialogClickListener implements View.OnClickListener
{
	final ConfirmLoginActivity activity;

	ConfirmLoginDialogClickListener(ConfirmLoginActivity param)
	{
		this.activity = param;
	}

	public final void onClick(View param)
	{
		this.activity.showDialog(5);
	}
}
