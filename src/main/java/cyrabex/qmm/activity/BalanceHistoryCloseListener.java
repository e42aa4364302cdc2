/*
 * Closes the balance history screen when the attached view is clicked, by finishing the activity
 * passed in.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class BalanceHistoryCloseListener implements View.OnClickListener
{
	final BalanceHistoryActivity activity;
	
	BalanceHistoryCloseListener(final BalanceHistoryActivity activity)
	{
		this.activity=activity;
	}
	
	
	@Override
	public final void onClick(final View arg0)
	{
		this.activity.finish();
		
	}
}
