/*
 * Finishes the balance activity on click, which is the same action BalanceCloseListener performs.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class BalanceExitListener implements View.OnClickListener
{
	final BalanceActivity activity;
	
	BalanceExitListener(final BalanceActivity activity)
	{
		this.activity=activity;
	}
	
    @Override
    public final void onClick(final View v)
    {
        this.activity.finish();
    }
	
}
