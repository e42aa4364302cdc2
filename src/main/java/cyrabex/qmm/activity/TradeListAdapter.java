/*
 * Feeds an ExpandableListView of trades grouped by date. Groups are the activity's dateKeys, and
 * the children of a group are the trade maps stored under its key in
 * TradeListActivityV2.tradesByDate. Each row has a detail area that slides open or closed.
 * childStates maps a row key (group index, comma, child index) to 0 closed, 1 open, 2 open pending
 * or 3 close pending. toggleChildState sets pending states and calls notifyDataSetChanged;
 * getChildView then starts the matching animation, and the animation listeners store the final
 * state and clear isLoading.
 */
package cyrabex.qmm.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.login.R;
import cyrabex.qmm.object.SlideCloseAnimation;
import cyrabex.qmm.object.SlideOpenTagAnimation;
import cyrabex.qmm.util.Logger;

public final class TradeListAdapter extends BaseExpandableListAdapter
{
  final TradeListActivityV2 activity;
  // child key -> state: 0 closed, 1 open, 2 open pending, 3 close pending
  HashMap childStates = new HashMap();
  /**
   * Group whose date label is hidden. The value -1 matches no group, so every label shows until
   * setSelectedGroup is called.
   */
  private int selectedGroup = -1;

  public TradeListAdapter(TradeListActivityV2 paramTradeListActivityV2)
  {
    this.activity = paramTradeListActivityV2;
  }

  /**
   * Marks the tapped row to toggle and closes any other open row. For example, with {"0,0"=1,
   * "0,1"=0}, a tap on 0,1 while isSelectedItemVisible is true sets 0,0 to 3 and 0,1 to 2. A key
   * missing from childStates is not added, so a tap on that row changes nothing.
   */
  static void toggleChildState(TradeListAdapter localTradeListAdapter, int paramInt1, int paramInt2)
  {
    // The key is the group index, a comma and the child index. For example, group 2 and child 5
    // give "2,5".
    String str1 = String.valueOf(paramInt1) + "," + paramInt2;
    // Each put replaces the value of an existing key, which is not a structural change to the
    // HashMap, so the iterator does not throw ConcurrentModificationException.
    Iterator localIterator = localTradeListAdapter.childStates.entrySet().iterator();
    Map.Entry localEntry;
    while (localIterator.hasNext())
    {
      localEntry = (Map.Entry)localIterator.next();
      String str2 = (String)localEntry.getKey();
      if (str2.equals(str1))
      {
        if (((Integer)localEntry.getValue()).intValue() == 1)
        {
          localTradeListAdapter.childStates.put((String)localEntry.getKey(), Integer.valueOf(3));
          continue;
        }
        localTradeListAdapter.childStates.put((String)localEntry.getKey(), Integer.valueOf(2));
        continue;
      }
      // Another open row gets an animated close (state 3) when the selected item is visible, and
      // is set straight to closed (state 0) otherwise.
      if (((Integer)localEntry.getValue()).intValue() == 1)
      {
        boolean bool = localTradeListAdapter.activity.isSelectedItemVisible();
        int i = 0;
        if (bool)
          i = 3;
        localTradeListAdapter.childStates.put((String)localEntry.getKey(), Integer.valueOf(i));
      }
    }
    Logger.info("states : " + localTradeListAdapter.childStates.toString());
    // The rebind of the visible rows is what starts the animations for states 2 and 3 in
    // getChildView.
    localTradeListAdapter.notifyDataSetChanged();
  }

  /**
   * Finds the group's date key, then the trade list stored under that key, and returns the trade
   * at the child index.
   */
  public final Object getChild(int paramInt1, int paramInt2)
  {
    String str = (String)this.activity.dateKeys.get(paramInt1);
    ArrayList localArrayList = (ArrayList)TradeListActivityV2.tradesByDate.get(str);
    return localArrayList.get(paramInt2);
  }

  /**
   * The id is only the child index, so the same ids repeat in every group.
   */
  public final long getChildId(int paramInt1, int paramInt2)
  {
    return paramInt2;
  }

  /**
   * Binds one trade row. It reuses convertView through ChildViewHolder, then sets texts, colours
   * and the detail area's open state from the trade map and childStates.
   */
  public final View getChildView(int paramInt1, int paramInt2, boolean paramBoolean, View paramView, ViewGroup paramViewGroup)
  {
    Logger.info("position is :" + paramInt1 + " " + paramInt2);
    ChildViewHolder localChildViewHolder;
    if (paramView == null)
    {
      localChildViewHolder = new ChildViewHolder(this.activity);
      paramView = this.activity.getLayoutInflater().inflate(R.layout.list_item_sale_record, null);
      localChildViewHolder.amountView = ((TextView)paramView.findViewById(R.id.amountTV));
      localChildViewHolder.cardView = ((TextView)paramView.findViewById(R.id.cardTV));
      localChildViewHolder.timeView = ((TextView)paramView.findViewById(R.id.timeTV));
      localChildViewHolder.cancelView = ((TextView)paramView.findViewById(R.id.tv_status));
      paramView.setTag(localChildViewHolder);
    }
    else
    {
      localChildViewHolder = (ChildViewHolder)paramView.getTag();
    }
    // The key is set on every bind, because a recycled row may now show a different position.
    localChildViewHolder.key = (String.valueOf(paramInt1) + "," + paramInt2);
    if (!this.activity.dateKeys.isEmpty())
    {
      String str1 = (String)this.activity.dateKeys.get(paramInt1);
      ArrayList localArrayList = (ArrayList)TradeListActivityV2.tradesByDate.get(str1);
      HashMap localHashMap = null;
      if (localArrayList != null)
        localHashMap = (HashMap)localArrayList.get(paramInt2);
      localChildViewHolder.amountView.setText("￥" + localHashMap.get("amountString"));
      localChildViewHolder.cardView.setText(String.valueOf(localHashMap.get("card")));
      localChildViewHolder.timeView.setText(String.valueOf(localHashMap.get("time")));
      // A cancel value other than "2" draws the amount in red with paint flags 3 (anti-alias and
      // bitmap filter, no strike-through). Value "2" uses flags 17 (anti-alias plus
      // strike-through) in gray. setFlags replaces all flags, so a recycled row loses an old
      // strike-through.
      if (!String.valueOf(localHashMap.get("cancel")).equals("2"))
      {
        localChildViewHolder.amountView.getPaint().setFlags(3);
        localChildViewHolder.amountView.setTextColor(this.activity.getResources().getColor(R.color.trade_state_red));
      }
      else if (String.valueOf(localHashMap.get("cancel")).equals("2"))
      {
        localChildViewHolder.amountView.getPaint().setFlags(17);
        localChildViewHolder.amountView.setTextColor(this.activity.getResources().getColor(R.color.trade_state_gray));
      }
      // Status text: "0" shows nothing, "2" shows 已撤销 (cancelled) in gray, and "1" shows 交易失败
      // (transaction failed) in green.
      if (String.valueOf(localHashMap.get("cancel")).equals("0"))
      {
        localChildViewHolder.cancelView.setText("");
      }
      else if (String.valueOf(localHashMap.get("cancel")).equals("2"))
      {
        localChildViewHolder.cancelView.setTextColor(this.activity.getResources().getColor(R.color.trade_state_gray));
        localChildViewHolder.cancelView.setText("已撤销");
      }
      else if (String.valueOf(localHashMap.get("cancel")).equals("1"))
      {
        localChildViewHolder.cancelView.setTextColor(this.activity.getResources().getColor(R.color.trade_state_green));
        localChildViewHolder.cancelView.setText("交易失败");
      }
      TradeListActivityV2.updateCancelButton(localHashMap, paramView);
      String str2 = String.valueOf(paramInt1) + "," + paramInt2;
      View localView1 = paramView.findViewById(R.id.layout_desc_tradelist);
      View localView2 = paramView.findViewById(R.id.layout_line1);
      // The detail area's natural height is measured once and cached in sCount. A closed row uses
      // the negative of that height as its bottom margin.
      if (TradeListActivityV2.sCount == 0)
      {
        localView1.measure(0, 0);
        TradeListActivityV2.sCount = localView1.getMeasuredHeight();
      }
      int i = ((Integer)this.childStates.get(str2)).intValue();
      // Stable states 0 and 1 set the layout directly. Pending states 2 and 3 start an animation.
      switch (i)
      {
      case 0:
        // Closed: bottom margin -sCount and GONE, applied only if the area is not already GONE.
        // The separator line is shown in either case.
        if (localView1.getVisibility() != 8)
        {
          ((LinearLayout.LayoutParams)localView1.getLayoutParams()).bottomMargin = (-TradeListActivityV2.sCount);
          localView1.setVisibility(8);
          Logger.info("position is " + str2 + " closestate : margin bottom = " + ((LinearLayout.LayoutParams)localView1.getLayoutParams()).bottomMargin);
        }
        localView2.setVisibility(0);
        break;
      case 1:
        // Open: margin 0 and VISIBLE with the separator hidden, applied only when the area is not
        // already visible.
        if (localView1.getVisibility() != 0)
        {
          ((LinearLayout.LayoutParams)localView1.getLayoutParams()).bottomMargin = 0;
          Logger.info("position is " + str2 + " openstate : margin bottom = " + ((LinearLayout.LayoutParams)localView1.getLayoutParams()).bottomMargin);
          localView1.setVisibility(0);
          localView2.setVisibility(8);
        }
        break;
      // Open pending: the animation is stored in activity.tradeData so that OpenAnimationListener
      // can read its tag when it ends. The separator goes to the listener, which hides it when the
      // slide starts.
      case 2:
        Logger.info("open position is: " + str2);
        this.activity.tradeData = new SlideOpenTagAnimation(localView1, this.activity.getResources().getInteger(R.integer.expandAnimaDuration), str2);
        this.activity.tradeData.setAnimationListener(new OpenAnimationListener(this, localView2));
        localView1.startAnimation(this.activity.tradeData);
        break;
      // Close pending: the animation is stored in activity.tradeLoader for CloseAnimationListener,
      // which hides the separator during the slide and shows it again afterwards.
      case 3:
        Logger.info("close position is: " + str2);
        this.activity.tradeLoader = new SlideCloseAnimation(localView1, this.activity.getResources().getInteger(R.integer.expandAnimaDuration), str2);
        this.activity.tradeLoader.setAnimationListener(new CloseAnimationListener(this, localView2));
        localView1.startAnimation(this.activity.tradeLoader);
        break;
      default:
        break;
      }
      this.activity.bindItemButtons(paramView, localHashMap);
      // Only a cancel value of "0" colours the card number and time red; every other value makes
      // them gray.
      if (String.valueOf(localHashMap.get("cancel")).equals("0"))
      {
        localChildViewHolder.cardView.setTextColor(this.activity.getResources().getColor(R.color.trade_state_red));
        localChildViewHolder.timeView.setTextColor(this.activity.getResources().getColor(R.color.trade_state_red));
      }
      else
      {
        localChildViewHolder.cardView.setTextColor(this.activity.getResources().getColor(R.color.trade_state_gray));
        localChildViewHolder.timeView.setTextColor(this.activity.getResources().getColor(R.color.trade_state_gray));
      }
    }
    return paramView;
  }

  /**
   * Number of trades stored under the group's date key.
   */
  public final int getChildrenCount(int paramInt)
  {
    return ((ArrayList)TradeListActivityV2.tradesByDate.get(this.activity.dateKeys.get(paramInt))).size();
  }

  /**
   * Label for a group: 今天 (today) or 昨天 (yesterday) when the key equals the activity's todayDate
   * or yesterdayDate, otherwise the date key itself. A negative position is treated as 0, and an
   * empty key list gives an empty string.
   */
  public final Object getGroup(int paramInt)
  {
    Object localObject;
    if (this.activity.dateKeys.size() > 0)
    {
      if (paramInt <= 0)
        paramInt = 0;
      String str = (String)this.activity.dateKeys.get(paramInt);
      if (str.equals(this.activity.todayDate))
        localObject = "今天";
      else if (str.equals(this.activity.yesterdayDate))
        localObject = "昨天";
      else
        localObject = this.activity.dateKeys.get(paramInt);
    }
    else
    {
      localObject = "";
    }
    return localObject;
  }

  public final int getGroupCount()
  {
    return this.activity.dateKeys.size();
  }

  public final long getGroupId(int paramInt)
  {
    return paramInt;
  }

  /**
   * Reuses convertView when one is given and passes the label through formatDateLabel. The
   * selected group's label is set INVISIBLE, which unlike GONE keeps its space in the layout.
   */
  public final View getGroupView(int paramInt, boolean paramBoolean, View paramView, ViewGroup paramViewGroup)
  {
    View localView = paramView;
    if (localView == null)
      localView = this.activity.inflater.inflate(R.layout.list_item_saled_group, null);
    // Setting a listener with an empty body makes the header view clickable, so the header handles
    // its own taps.
    localView.setOnClickListener(new EmptyClickListener(this));
    TextView localTextView = (TextView)localView.findViewById(R.id.tv_dateStr);
    String str = getGroup(paramInt).toString();
    localTextView.setText(TradeListActivityV2.formatDateLabel(str));
    if (this.selectedGroup == paramInt)
      localTextView.setVisibility(4);
    else
      localTextView.setVisibility(0);
    return localView;
  }

  public final boolean hasStableIds()
  {
    return true;
  }

  public final boolean isChildSelectable(int paramInt1, int paramInt2)
  {
    return true;
  }

  public final void setSelectedGroup(int paramInt)
  {
    this.selectedGroup = paramInt;
  }
}
