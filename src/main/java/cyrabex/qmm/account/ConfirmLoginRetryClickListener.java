/*
 * On click, resubmits the login only when the network is available; otherwise it removes managed
 * dialog 2 and calls the activity's noOp.
 */
package cyrabex.qmm.account;

import android.view.View;

import cyrabex.qmm.util.CommonUtils;

final class ConfirmLoginRetryClickListener implements View.OnClickListener
{
	final ConfirmLoginActivity activity;

	ConfirmLoginRetryClickListener(ConfirmLoginActivity param)
	{
		this.activity = param;
	}

	public final void onClick(View param)
	{
		if (!CommonUtils.isNetworkAvailable(this.activity))
		{
			this.activity.removeDialog(2);
			ConfirmLoginActivity.noOp();
		}
		else
		{
			ConfirmLoginActivity.submitLogin(this.activity);
		}
	}
}
