/*
 * Adapter for the settlement history list, in which each row can show or hide a detail panel. Row
 * states live in itemStates, keyed by position: 0 is collapsed, 1 expanded, 2 expanding and 3
 * collapsing. expandItem() sets 2 or 3 and refreshes the list; getView() then starts the matching
 * animation, and its listener writes the final 0 or 1 back into the map and toggles the activity's
 * refreshing flag. Row data comes from activity.items, so that list and the state map must cover
 * the same positions.
 */
package cyrabex.qmm.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import app.login.R;
import cyrabex.qmm.object.CollapseAnimation;
import cyrabex.qmm.object.PayInfo;

final class QingSuanListAdapter extends BaseAdapter
{
    public boolean		enabled			= true;
    
    
    public QingSuanListAdapter(QingSuanListActivity ac)
    {
        activity = ac;
        
        initStates();
    }

    // the first item starts expanded, all others collapsed
    private void initStates()
    {
        // This reads activity.items at construction, so the list must already exist; an empty list
        // leaves the map empty and opens no row.
        for(int i = 0; i < activity.items.size(); i++)
        {
            if(i == 0)
                itemStates.put(i, 1);
            else
                itemStates.put(i, 0);
        }
    }
    
    /**
     * Toggles row tag: state 1 goes to 3, any other state goes to 2. Each other row in state 1
     * goes to 3 when the row is on screen, and otherwise straight to 0 with no
     * animation. Keys must run 0..size-1; a missing key fails on unboxing.
     */
    public final void expandItem(int tag)
    {
        int		key;
        
        for(int j = 0; j < itemStates.size(); j++)
        {
            key = j;
            if(tag == key)
            {
                if(((Integer)itemStates.get(Integer.valueOf(key))).intValue() == 1)
                {
                    itemStates.put(key, 3);
                }
                else
                {
                    itemStates.put(key, 2);
                }
            }
            else if(((Integer)itemStates.get(Integer.valueOf(key))).intValue() == 1)
            {
                if(QingSuanListActivity.isPositionVisible(activity, j))
                    itemStates.put(key, 3);
                else
                    itemStates.put(key, 0);
            }
        }
        // Rebinding the visible rows is what makes getView() start the animations for states 2 and
        // 3.
        notifyDataSetChanged();
    }
    
    /**
     * Keys start at the current activity.items.size(), so this must run before the new items are
     * appended; with 5 items and 3 new ones it adds keys 5, 6 and 7 as collapsed.
     */
    public final void addItems(ArrayList<PayInfo> items)
    {
        for(int j = activity.items.size(); j < activity.items.size() + items.size(); j++)
        {
            itemStates.put(j, 0);
        }
        // Only the first call that leaves the map non-empty opens row 0; later loads keep all new
        // rows collapsed.
        if(firstLoad && this.itemStates.size()>0) {
            itemStates.put(0, 1);
            firstLoad = false;
        }
        
    }
    
    public int getCount()
    {
        // A null list reports zero rows, so the list then asks for no views.
        return activity.items == null ? 0 : activity.items.size();
    }

    
    public Object getItem(int pos)
    {
        return activity.items.get(pos);
    }

    
    public long getItemId(int pos)
    {
        // Ids are plain positions, so an id follows the slot and not the record.
        return pos;
    }

    
    public View getView(int pos, View conv, ViewGroup parent)
    {
        ViewHolder  holder;
        // New rows inflate the layout, cache their views in a ViewHolder set as the tag and get a
        // reload button handler once; recycled rows reuse that holder.
        if(conv == null)
        {
            holder = new ViewHolder(activity, (byte)0);
            conv = activity.inflater.inflate(R.layout.qingsuan_history_item, null);
        
            holder.titleView= (TextView)conv.findViewById(R.id.settle_info);
            holder.statusView = (TextView)conv.findViewById(R.id.settle_status);
            
            holder.dateView	= (TextView)conv.findViewById(R.id.date);
            holder.amountView = (TextView)conv.findViewById(R.id.amount);
            holder.feeView	= (TextView)conv.findViewById(R.id.fees);
            holder.orderStatusView = (TextView)conv.findViewById(R.id.cancelTransfer);
            holder.detailView	= conv.findViewById(R.id.detail);
            
            View	showDialogBtn = conv.findViewById(R.id.reloadFromNet);
            showDialogBtn.setOnClickListener(new ShowDialogClickListener(this));

            conv.setTag(holder);
        }
        else
            holder = (ViewHolder)conv.getTag();

        
        // Set before updateDetail(), which finds the row's data through holder.position.
        holder.position = pos;
        
        String status = ((PayInfo) activity.items.get(pos)).getRemark();
        holder.statusView.setText(status);
        
        // The remark colors the status text: the first listed value green, the next two red, and
        // anything else blue.
        if(status.equals("已划款"))
        {
        	holder.statusView.setTextColor(activity.getResources().getColor(R.color.green_txt));
        }
        else if(status.equals("未划款"))
        {
            holder.statusView.setTextColor(activity.getResources().getColor(R.color.red_txt));
        }
        else if(status.equals("退票重划"))
        {
            holder.statusView.setTextColor(activity.getResources().getColor(R.color.red_txt));
        }
        else
        {
        	holder.statusView.setTextColor(activity.getResources().getColor(R.color.blue_txt));
        }
        
        
        updateDetail(conv);
        final View detailView = conv.findViewById(R.id.db_status);
        
        // The panel height is measured once with unspecified specs (0, 0) and kept in a static
        // field on the list activity; the collapsed state uses its negative as the bottom margin
        // so the panel takes no space.
        if(QingSuanListActivity.requestCount == 0)
        {
            detailView.measure(0, 0);
            QingSuanListActivity.requestCount = detailView.getMeasuredHeight();
        }
        

        // Every position must have a state here, or unboxing the missing value throws.
        switch(((Integer)this.itemStates.get(pos)).intValue())
        {
        case 0: // '\0'
            // 8 is View.GONE; the margin and visibility change only when the panel is not already
            // gone, so repeated binds do no extra work.
            if(detailView.getVisibility() != 8)
            {
                android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams)detailView.getLayoutParams();
                layoutParams.bottomMargin = -QingSuanListActivity.requestCount;
                detailView.setVisibility(8);
            }
            break;

        case 1: // '\001'
            // 0 is View.VISIBLE, and a zero margin gives the panel its full height back.
            if(detailView.getVisibility() != 0)
            {
                android.widget.LinearLayout.LayoutParams layoutParams1 = (android.widget.LinearLayout.LayoutParams)detailView.getLayoutParams();
                layoutParams1.bottomMargin = 0;
                detailView.setVisibility(0);
            }
            break;

        case 2: // '\002'
        {
            int i = activity.getResources().getInteger(R.integer.short_animation_duration);
            // The state stays 2 while this runs and ShowAnimationListener writes 1 when it ends,
            // so a rebind before then starts a new animation.
            CollapseAnimation slideOpenAnimation = new CollapseAnimation(detailView, i, pos);
            slideOpenAnimation.setAnimationListener(new ShowAnimationListener(this, slideOpenAnimation));
            detailView.startAnimation(slideOpenAnimation);
        }
        break;

        case 3: // '\003'
        {
            @SuppressWarnings("unused")
			int j = activity.getResources().getInteger(R.integer.short_animation_duration);
            // Built without the duration, unlike the open animation; HideAnimationListener writes
            // 0 when it ends.
            CollapseAnimation collapseAnimation = new CollapseAnimation(detailView,pos);
            collapseAnimation.setAnimationListener(new HideAnimationListener(this, collapseAnimation));
            detailView.startAnimation(collapseAnimation);
        }
        break;
        }
        
        
        // The remaining fields are filled by the activity's bind methods after the panel state is
        // applied.
        activity.bindPeriod(pos, holder);
        QingSuanListActivity.bindStatus(activity, pos, holder);
        activity.bindSettleDate(pos, holder);
        
        return conv;    
    }

    
    /**
     * Maps the remark to one of five status strings and any other remark to empty text; the view's
     * tag must be a ViewHolder whose position is already set.
     */
    private void updateDetail(View view)
    {
        ViewHolder	holder = (ViewHolder)view.getTag();
        PayInfo		d = (PayInfo)activity.items.get(holder.position);
        
        if(d.getRemark().equals("已划款"))
        {
            holder.orderStatusView.setText(activity.getResources().getString(R.string.trans_status_done));
        }
        else if(d.getRemark().equals("未划款"))
        {
            holder.orderStatusView.setText(activity.getResources().getString(R.string.trans_status_inprogress));
        }
        else if(d.getRemark().equals("已延迟"))
        {
            holder.orderStatusView.setText(activity.getResources().getString(R.string.trans_status_abnormal));
        }
        else if(d.getRemark().equals("退票重划"))
        {
            holder.orderStatusView.setText(activity.getResources().getString(R.string.trans_status_failed));
        }
        else if(d.getRemark().equals("退票暂延迟"))
        {
            holder.orderStatusView.setText(activity.getResources().getString(R.string.trans_status_frozen));
        }
        else
        {
            holder.orderStatusView.setText("");
        }
    }
    
    // Forgets all row states before a new list is set.
    static void clearData(QingSuanListAdapter adapter)
    {
        adapter.itemStates.clear();
    }

    final QingSuanListActivity	activity;
    /**
     * Lets addItems() open row 0 just once.
     */
    boolean								firstLoad		= true;

    /**
     * Row state by position, written here and by the show and hide animation listeners.
     */
    HashMap<Integer, Integer>			itemStates		= new HashMap<Integer, Integer>();
}
