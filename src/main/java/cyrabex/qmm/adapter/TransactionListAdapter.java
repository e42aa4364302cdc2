/*
 * Shows trade records in an expandable list, with one group per date and one child row per record.
 * Callers feed it through addData, which appends each date's records, adds unseen dates to the end
 * of the group order, and merges per-date summaries. Nothing is redrawn until refresh is called.
 * Group rows print the date as month and day together with that date's summary, an amount in cents
 * plus a count. Child rows choose icons, time, amount and remark from TradeRecord fields.
 * deleteRecord cancels a non-card trade in TradeDatabase and starts MemberService.
 */
package cyrabex.qmm.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import app.login.R;
import cyrabex.qmm.activity.CashPicChooseActivity;
import cyrabex.qmm.database.TradeDatabase;
import cyrabex.qmm.fragment.TouTiaoFragment;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.KeyValuePair;
import cyrabex.qmm.object.TradeRecord;
import cyrabex.qmm.services.MemberService;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.ToastUtil;
import cyrabex.qmm.util.CommonUtils;

/**
 * Expandable Transaction List, grouped by date
 */
public final class TransactionListAdapter extends BaseExpandableListAdapter {
    /**
     * Date string to KeyValuePair, where the value is that date's amount in cents and the key is
     * its count. getGroupView reads it, and a missing entry is shown as zero.
     */
    private HashMap summaries = new HashMap(); // 显示
    /**
     * Group order: each date string appears once, in the order addData first received it. Every
     * group position indexes this list, and records and summaries are keyed by its entries.
     */
    public ArrayList dates = new ArrayList();
    private String today;
    /**
     * Date string to that date's ArrayList of TradeRecord rows. A date in dates with no entry here
     * shows as an empty group.
     */
    private HashMap records = new HashMap();

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private LayoutInflater inflater;
    private Context context;
    TouTiaoFragment fragment;

    public TransactionListAdapter(Context c, TouTiaoFragment fragment) {
        context = c;
        inflater = LayoutInflater.from(c);
        this.fragment = fragment;
        Calendar cal = Calendar.getInstance();
        today = dateFormat.format(cal.getTime());
    }

    public final TradeRecord getRecord(int groupPosition, int childPosition) {
        // The group position is resolved to its date first, so getChild and getChildView read the
        // same record for the same positions.
        ArrayList rowData = (ArrayList) records.get(dates.get(groupPosition));
        return (TradeRecord) rowData.get(childPosition);
    }

    private String getDateAt(int index) {
        // Negative indexes clamp to 0, so -1 returns the first date. Indexes past the end still
        // throw from the list.
        if (index <= 0) {
            index = 0;
        }
        return (String) dates.get(index);
    }

    public final void clear() {
        if (records != null)
            records.clear();
        if (dates != null)
            dates.clear();
        if (summaries != null)
            summaries.clear();
    }

    /**
     * 合并结算数据，已有日期的数据不覆盖
     * 
     * @param summary
     */
    private void mergeSummaries(HashMap summary) {
        // isInsert is reset after every entry, so a date that is already stored skips only its own
        // entry. The stored KeyValuePair object stays in place.
        Iterator it = summary.entrySet().iterator();
        boolean isInsert = true;
        while (it.hasNext()) {
            HashMap.Entry pairs = (HashMap.Entry) it.next();
            String key = (String) pairs.getKey();
            if (summaries.containsKey(key)) {
                isInsert = false;
            }
            if (isInsert) {
                summaries.put((String) pairs.getKey(),
                        (KeyValuePair) pairs.getValue());
            }
            isInsert = true;
        }
    }

    /**
     * Turns a yyyy-MM-dd string into the M月dd form: the month loses its leading zero and the day
     * keeps two digits, so month 3 day 5 gives 3月05. Null or empty input gives an empty string.
     */
    private static String formatMonthDay(String date) {
        Date d = null;
        if (date != null && !date.equals("")) {
            try {
                d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                        .parse(date);
            } catch (ParseException e) {
                Logger.logException(e);
            }
            return new SimpleDateFormat("M月dd", Locale.CHINA).format(d);
        } else {
            return "";
        }
    }

    public final void addData(HashMap record, ArrayList date,
            HashMap summarygroup) {

        // Records for a date already held are appended to the stored list. A new date stores the
        // caller's own list object, so later appends for that date also grow the caller's list.
        Iterator it = record.entrySet().iterator();
        while (it.hasNext()) {
            HashMap.Entry pairs = (HashMap.Entry) it.next();
            String key = (String) pairs.getKey();
            if (records.containsKey(key)) {
                ((ArrayList) records.get(key))
                        .addAll((ArrayList) pairs.getValue());
            } else {
                records.put((String) pairs.getKey(),
                        (ArrayList) pairs.getValue());
            }
        }
        // Null or empty date lists are ignored. New dates go to the end rather than into sorted
        // position, so groups keep arrival order.
        if (date != null && date.size() != 0) {
            if (dates.size() == 0) {
                dates.addAll(date);
            } else {
                for (int i = 0; i < date.size(); i++) {
                    String compdate = (String) date.get(i);
                    if (!dates.contains(compdate)) {
                        dates.add(compdate);
                    }
                }
            }
        }
        // With a network, incoming summaries only fill in dates that have none yet. Without one,
        // they are added onto the stored totals.
        if (CommonUtils.isNetworkAvailable(context)) {
            mergeSummaries(summarygroup);
        } else {
            // add up amount and count for dates already present
            boolean isInsert = true;
            Iterator it1 = summarygroup.entrySet().iterator();
            while (it1.hasNext()) {
                HashMap.Entry pairs = (HashMap.Entry) it1.next();
                String key = (String) pairs.getKey();
                if (summaries.containsKey(key)) {
                    KeyValuePair temp = (KeyValuePair) summaries.get(key);
                    KeyValuePair temp2 = (KeyValuePair) pairs.getValue();
                    // A missing, empty or "null" amount or count skips this date only.
                    // Its stored summary is kept and later entries are still merged.
                    if (temp.getValue() == null || temp2.getValue() == null
                            || temp.getValue().equals("") || temp2.getValue().equals("")
                            || temp.getValue().equals("null")
                            || temp2.getValue().equals("null") || temp.getKey() == null
                            || temp2.getKey() == null || temp.getKey().equals("")
                            || temp2.getKey().equals("") || temp.getKey().equals("null")
                            || temp2.getKey().equals("null")) {
                        continue;
                    }
                    // Both fields are summed as decimal integers: a stored value "1500" with key
                    // "2", merged with "300" and "1", becomes "1800" and "3". Non-numeric text
                    // makes parseInt throw NumberFormatException.
                    temp.setValue(""
                            + (Integer.parseInt(temp.getValue()) + Integer
                                    .parseInt(temp2.getValue())));
                    temp.setKey("" + (Integer.parseInt(temp.getKey()) + Integer
                            .parseInt(temp2.getKey())));
                    // Keeps the merged date from being overwritten by the incoming pair. The reset
                    // below lets the next unknown date be inserted as given.
                    isInsert = false;
                }
                if (isInsert) {
                    summaries.put((String) pairs.getKey(),
                            (KeyValuePair) pairs.getValue());
                }
                isInsert = true;
            }
        }
    }

    public final void refresh() {
        // addData, clear and deleteRecord do not notify the list themselves; this redraws it.
        this.notifyDataSetChanged();
    }

    /**
     * Removes nothing from records or dates itself. It cancels the trade in TradeDatabase, sets
     * the two BaseApplication flags, and starts MemberService with delHandler set to 10.
     */
    public final void deleteRecord(int groupPosition, int childPosition) {
        String date = (String) dates.get(groupPosition);
        if (date == null) {
            ToastUtil.show(context, "喵~删除出错了");
            return;
        }
        // 获取列表中 item
        ArrayList rowData = (ArrayList) records.get(date);
        if (rowData == null) {
            ToastUtil.show(context, "喵~删除列表找不到");
            return;
        }
        TradeRecord record = (TradeRecord) rowData.get(childPosition);

        // "0" is the same terminal number that getChildView shows with the card icon. Those trades
        // only get a toast.
        if (record.getTerminalNo().equals("0")) {
            ToastUtil.show(context, "刷卡交易，不能删除");
        } else {
            TradeDatabase db = TradeDatabase.getInstance();
            db.cancelTradeById(record.getTradeType());

            BaseApplication.needsRefresh = true;
            BaseApplication.tradeSummaryChanged = true;
            // 通知服务
            Intent intent = new Intent(context, MemberService.class);
            intent.putExtra("delHandler", 10);
            context.startService(intent);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getRecord(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        // 设计 row 的缓存结构
        ChildViewHolder holder;

        // A new row gets its holder here. A recycled row reuses the holder from its tag, and a
        // remark skipped by a check below keeps what that row last showed.
        if (convertView == null) {
            holder = new ChildViewHolder(this);
            convertView = inflater.inflate(R.layout.statements_trans_item, null);
            holder.typeIcon = (ImageView) convertView
                    .findViewById(R.id.statements_trans_item_typeIcon);
            holder.categoryIcon = (ImageView) convertView
                    .findViewById(R.id.statements_trans_item_categoryIcon);
            holder.amountText = (TextView) convertView
                    .findViewById(R.id.statements_trans_item_amount);
            holder.remarkText = (TextView) convertView
                    .findViewById(R.id.statements_trans_item_remark);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.statements_trans_item_time);
            holder.background = (View) convertView
                    .findViewById(R.id.statements_trans_item_bg);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // 获取列表中 item
        String date = (String) dates.get(groupPosition);
        ArrayList rowData = (ArrayList) records.get(date);
        // A date without a record list leaves record null, and the row is returned with whatever
        // its views last held.
        TradeRecord record = null;
        if (rowData != null) {
            record = (TradeRecord) rowData.get(childPosition);
        }

        if (record != null) {

            // Type codes map to icons: "1" income, "0" card, "9" expense. Other codes show no
            // icon.
            holder.typeIcon.setBackgroundDrawable(null);
            if (record.getTerminalNo() != null && !record.getTerminalNo().equals("null")) {
                if (record.getTerminalNo().equals("1")) {
                    holder.typeIcon.setBackgroundDrawable(context.getResources()
                            .getDrawable(R.drawable.statements_money_income));
                } else if (record.getTerminalNo().equals("0")) {
                    holder.typeIcon
                            .setBackgroundDrawable(context.getResources()
                                    .getDrawable(
                                            R.drawable.statements_money_card));
                } else if (record.getTerminalNo().equals("9")) {
                    holder.typeIcon.setBackgroundDrawable(context.getResources()
                            .getDrawable(R.drawable.statements_money_expense));
                }
            }
            // Thumbnail image
            holder.categoryIcon.setBackgroundDrawable(null);
            if (record.getReferenceNo() != null && !record.getReferenceNo().equals("")
                    && !record.getReferenceNo().equals("null")) {
                holder.categoryIcon.setBackgroundDrawable(CashPicChooseActivity
                        .loadIconDrawable(context,
                                Integer.parseInt(record.getReferenceNo())));
            }

            holder.timeText.setText("");
            if (record.getCardNo() != null && !record.getCardNo().equals("")
                    && !record.getCardNo().equals("null")) {
                // 将时间拆分
                String datetime = record.getCardNo();
                // For a value laid out as yyyy-MM-dd HH:mm:ss, characters 11 to 15 give HH:mm. A
                // value of exactly 16 characters fails the length check and shows no time.
                if (datetime.length() > 16) {
                    holder.timeText.setText(datetime.substring(11, 16));
                } else {
                    holder.timeText.setText("");
                }
            }
            holder.amountText.setText("");
            // The batch number is an amount in cents. Type "9" gets a leading minus; "1", "0" and
            // any other type are shown unsigned.
            if (record.getBatchNo() != null && !record.getBatchNo().equals("")
                    && !record.getBatchNo().equals("null") && record.getTerminalNo() != null
                    && !record.getTerminalNo().equals("null")) {
                if (record.getTerminalNo().equals("9")) {
                    holder.amountText.setText("-"
                            + CommonUtils.formatCentsToAmount(record.getBatchNo()));
                } else {
                    holder.amountText.setText(CommonUtils
                            .formatCentsToAmount(record.getBatchNo()));
                }
            }
            // A real status text is the remark. Otherwise the type picks a fixed label: "1" gives
            // the bookkeeping label, "9" the expense label and "0" the card label.
            if (record.getStatus() != null && !record.getStatus().equals("")
                    && !record.getStatus().equals("null")) {
                holder.remarkText.setText(record.getStatus());
            } else if (record.getTerminalNo() != null) {

                if (record.getTerminalNo().equals("1")) {
                    holder.remarkText.setText("一笔记账");
                } else if (record.getTerminalNo().equals("9")) {
                    holder.remarkText.setText("支出");
                } else if (record.getTerminalNo().equals("0")) {
                    holder.remarkText.setText("一笔刷卡");
                }

            }

            String isJoke = record.getRemark();
            // A remark of "1" gives the row the wasted colour and the money background. Anything
            // else, including null, sets the normal colours, so a recycled row never keeps the
            // other style.
            if (isJoke != null && isJoke.equals("1")) {
                Drawable ico = null;
                holder.amountText.setTextColor(context.getResources().getColor(
                        R.color.statements_amount_wasted_color));
                holder.remarkText.setTextColor(context.getResources().getColor(
                        R.color.statements_amount_wasted_color));
                ico = context.getResources().getDrawable(
                        R.drawable.statements_item_money_bg);

                holder.background.setBackgroundDrawable(ico);
            } else {
                holder.amountText.setTextColor(context.getResources().getColor(
                        R.color.statements_amount_income_color));
                holder.remarkText.setTextColor(context.getResources().getColor(
                        R.color.statements_amount_remark_color));

                holder.background.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.statements_trans_item_bg));
            }
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A date with no record list, or an empty records map, counts as zero children instead of
        // failing in getChildView.
        if (records.size() == 0 || dates.get(groupPosition) == null
                || records.get(dates.get(groupPosition)) == null) {
            return 0;
        } else {
            ArrayList rowData = (ArrayList) records
                    .get(dates.get(groupPosition));
            return rowData.size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the date string itself, with negative positions clamped to the first date.
        return getDateAt(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return dates.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        // 构造出convertView，其就代表了每个层级，即每一列（即每天的营业额数据）
        if (convertView == null)
            convertView = inflater.inflate(R.layout.statements_trans_date_title,
                    null);
        // 如果是第一个元素
        if (groupPosition == 0) {
            // The extra header view shows only above the first group. Every other group hides it,
            // so a recycled view moved to another position does not keep it.
            convertView.findViewById(R.id.statements_trans_date_first)
                    .setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.statements_trans_date_first)
                    .setVisibility(View.GONE);
        }
        // 指定每排的内容
        TextView tv1 = (TextView) convertView
                .findViewById(R.id.statements_trans_date_title);
        TextView tv2 = (TextView) convertView
                .findViewById(R.id.statements_trans_date_day);
        TextView tv_summary = (TextView) convertView
                .findViewById(R.id.statements_trans_date_summary);
        // 格式化日期字串
        String item = formatMonthDay(getDateAt(groupPosition));
        String month = "";
        String day = "";

        // In M月dd text, the last two characters are the day and the rest is the month plus 月, so
        // 3月05 splits into "3月" and "05". Shorter text, such as the empty string from a null date,
        // leaves both parts empty.
        if (item.length() >= 4) {
            day = item.substring(item.length() - 2);
            month = item.substring(0, item.length() - 2);
        }

        tv1.setText(month);
        tv2.setText(day);
        String tempDate = (String) dates.get(groupPosition);
        KeyValuePair values = (KeyValuePair) this.summaries.get(tempDate);
        // The stored value is formatted from cents and the key is shown as is. Dates with no
        // summary show 0.00 and 0.
        if (values != null) {
            tv_summary.setText(context.getString(R.string.statements_summary,
                    "" + CommonUtils.formatCentsToAmount(values.getValue()),
                    "" + values.getKey()));
        } else {
            tv_summary.setText(context.getString(R.string.statements_summary, "0.00", "0"));
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
