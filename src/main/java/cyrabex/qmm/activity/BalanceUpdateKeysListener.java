/*
 * Dialog button handler that opens the key update screen from the balance history activity,
 * whatever button index it receives.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class BalanceUpdateKeysListener implements DialogInterface.OnClickListener
{
	final BalanceHistoryActivity activity;
	
	BalanceUpdateKeysListener(final BalanceHistoryActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog,final int which)
	{
		final Intent in=new Intent(activity, UpdateKeysActivity.class);

        this.activity.startActivity(in);
	}
}
