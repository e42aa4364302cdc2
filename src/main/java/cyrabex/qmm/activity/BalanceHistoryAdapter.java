/*
 * Builds the rows of the balance history list from the activity's records, each one a
 * TransactionInfo. getView recycles rows through BalanceHistoryViewHolder and shows the order
 * number, the remark formatted from cents, and the time as month-day and clock time. It also tags
 * the row's button with the record so that BalanceEntryClickListener can delete it.
 */
package cyrabex.qmm.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.login.R;
import cyrabex.qmm.object.TransactionInfo;
import cyrabex.qmm.util.CommonUtils;

final class BalanceHistoryAdapter extends BaseAdapter
{

	final BalanceHistoryActivity activity;
	SimpleDateFormat dateFormat = null;
	public BalanceHistoryAdapter(final BalanceHistoryActivity activity)
	{
		super();
		this.activity=activity;

	    // The pattern drops the year. Locale.CHINA fixes the formatting rules, while the time zone
	    // stays the device default.
	    dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);

	}

	@Override
	public final int getCount()
	{
		if(this.activity.records==null)
			return 0;


		return this.activity.records.size();
	}

	@Override
	public final Object getItem(final int arg0)
	{
		// Unlike getCount, this does not check for a null list, so it should only be called with a
		// position the list holds.
		return this.activity.records.get(arg0);
	}

	@Override
	public final long getItemId(final int arg0)
	{

		return arg0;
	}


	@Override
	public final View getView(final int pos, final View view, final ViewGroup vg)
	{
		View v=view;
		BalanceHistoryViewHolder holder;

        if(v==null)
        {
        	holder=new BalanceHistoryViewHolder(this.activity);
        	v=this.activity.inflater.inflate(R.layout.balance_history_listitem, null);

        	holder.orderNoView=(TextView)v.findViewById(R.id.order_number);
        	holder.amountView=(TextView)v.findViewById(R.id.price);
        	holder.timeView=(TextView)v.findViewById(R.id.time);

        	v.setTag(holder);
        }
        else
        	holder=(BalanceHistoryViewHolder)v.getTag();

        final TransactionInfo info=(TransactionInfo)this.activity.records.get(pos);            
        long time=0;

        // bl_time must hold epoch milliseconds as digits; any other text throws
        // NumberFormatException out of getView.
        time=Long.parseLong(info.getTime());

        final Date date = new Date(time);
        final String ft_date = dateFormat.format(date);
        holder.orderNoView.setText(info.getOrderNo());
        // The prefix is the fullwidth yuan sign, and the remark holds bl_amt, which is passed
        // through the cents formatter.
        holder.amountView.setText("\uffe5"+CommonUtils.formatCentsToAmount(info.getRemark()));
        holder.timeView.setText(ft_date);
               
        final View btn = v.findViewById(R.id.item_btn);
        

        btn.setTag(info);

        if (btn != null)
            btn.setOnClickListener(new BalanceEntryClickListener(this));

		return v;
	}
}
