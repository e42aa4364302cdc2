/*
 * Deletes the history record attached to a row's button, which carries a TransactionInfo as its
 * tag. The amount field holds the database row id, since queryRecords stores _id there, so a zero
 * value is skipped.
 */
package cyrabex.qmm.activity;

import android.view.View;

import cyrabex.qmm.object.TransactionInfo;

final class BalanceEntryClickListener implements View.OnClickListener
{
    final BalanceHistoryAdapter adapter;
    
    BalanceEntryClickListener(final BalanceHistoryAdapter a)
    {
        this.adapter=a;
    }

    @Override
    public final void onClick(final View arg0)
    {
        
        final TransactionInfo recordInfo = (TransactionInfo) arg0.getTag();

        if(recordInfo==null)
            return;

        if(recordInfo.getAmount()==0)
            return;

        adapter.activity.deleteRecordById(recordInfo.getAmount());
        adapter.activity.reloadHistory();

    }        

}
