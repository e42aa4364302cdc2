/*
 * Handles a choice in the menu for one history row. Item 0 deletes that row and reloads the list,
 * and any other item clears the history. The activity's dialog is dismissed in both cases.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class BalanceDeleteDialogListener implements DialogInterface.OnClickListener
{
	final BalanceHistoryActivity activity;
	private final int position;
	
	BalanceDeleteDialogListener(final BalanceHistoryActivity activity,final int pos)
	{
		this.activity=activity;
		this.position=pos;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog,final int which)
	{
		if(which==0)
		{
	    	this.activity.deleteRecord(position);
	    	
	    	this.activity.reloadHistory();
		}
		else
			this.activity.clearHistory();
		
		this.activity.dialog.dismiss();
	}
}
