/*
 * Closes the balance screen when the attached view is clicked, by finishing the activity it holds.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class BalanceCloseListener implements View.OnClickListener
{
	final BalanceActivity activity;
	
	BalanceCloseListener(final BalanceActivity activity)
	{
		this.activity=activity;
	}
	
    @Override
    public final void onClick(final View arg0)
    {
        this.activity.finish();
    }
}
