/*
 * Neutral dialog button handler with an empty body, so pressing the button does nothing beyond the
 * dialog's default behavior.
 */
package cyrabex.qmm.account;

import android.content.DialogInterface;

final class ConfirmLoginNeutralListener implements DialogInterface.OnClickListener
{
	final ConfirmLoginActivity activity;

	ConfirmLoginNeutralListener(ConfirmLoginActivity param)
	{
		this.activity = param;
	}

	public final void onClick(DialogInterface param, int action)
	{
	}
}
