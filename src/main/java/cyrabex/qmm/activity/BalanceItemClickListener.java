/*
 * Opens the item menu for a tapped history row, passing its list position. Position 0 is logged
 * but ignored, so the first row never gets a menu.
 */
package cyrabex.qmm.activity;

import android.view.View;
import android.widget.AdapterView;

import cyrabex.qmm.util.Logger;

final class BalanceItemClickListener implements AdapterView.OnItemClickListener
{
	final BalanceHistoryActivity activity;
	
	
	
	BalanceItemClickListener(final BalanceHistoryActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> arg0, final View arg1, final int pos, final long id)
	{
		Logger.log("click pos is "+pos);
		
		if(pos==0)
			return;
		
		BalanceHistoryActivity.showItemMenu(this.activity, pos);
	}
}
