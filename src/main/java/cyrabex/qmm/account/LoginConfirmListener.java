package cyrabex.qmm.account;

import android.content.DialogInterface;

final class LoginConfirmListener implements DialogInterface.OnClickListener
{
	final LoginActivity activity;

	LoginConfirmListener(LoginActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Forwards the confirm click to the activity's static dialServiceNumber.
	 */
	public final void onClick(DialogInterface param, int action)
	{
		LoginActivity.dialServiceNumber(this.activity);
	}
}
