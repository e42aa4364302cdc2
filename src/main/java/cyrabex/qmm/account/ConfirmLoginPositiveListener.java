package cyrabex.qmm.account;

import android.content.DialogInterface;

final class ConfirmLoginPositiveListener implements DialogInterface.OnClickListener
{
	final ConfirmLoginActivity activity;

	ConfirmLoginPositiveListener(ConfirmLoginActivity param)
	{
		this.activity = param;
	}

	public final void onClick(DialogInterface param, int action)
	{
		// Forwards the confirm click to the activity's static dialServiceNumber.
		ConfirmLoginActivity.dialServiceNumber(this.activity);
	}
}
