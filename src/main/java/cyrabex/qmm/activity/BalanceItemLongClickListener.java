/*
 * Opens the item menu for a long-pressed history row, skipping position 0. It returns true in
 * every case, so the press is always consumed and no ordinary click follows it.
 */
package cyrabex.qmm.activity;

import android.view.View;
import android.widget.AdapterView;

import cyrabex.qmm.util.Logger;

final class BalanceItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final BalanceHistoryActivity activity;
	
	BalanceItemLongClickListener(final BalanceHistoryActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public final boolean onItemLongClick(final AdapterView<?> arg0,final View arg1,final int pos,final long id)
	{
		Logger.log("click pos is "+pos);
		
		if(pos==0)
			return true;
		
		BalanceHistoryActivity.showItemMenu(this.activity, pos);
		
		return true;
	}
}
