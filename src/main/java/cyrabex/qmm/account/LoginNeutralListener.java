/*
 * Neutral dialog button handler with an empty body; pressing it does nothing beyond the dialog's
 * default behavior.
 */
package cyrabex.qmm.account;

import android.content.DialogInterface;

final class LoginNeutralListener implements DialogInterface.OnClickListener
{
	final LoginActivity activity;

	LoginNeutralListener(LoginActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface param, int action)
	{
	}
}
