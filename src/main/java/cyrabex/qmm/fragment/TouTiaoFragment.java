/*
 * Shows the transaction screen. It has a header with today and total amounts, two tabs chosen by
 * isTodayTab, and an expandable list with one group per date, newest first. refresh clears the
 * shared adapter, resets both page counters, starts DataLoadRunnable for the summary, loads page 0
 * and schedules TouTiaoHandler message 4. loadPage queries one page of date-grouped records, sorts
 * the dates, fetches per-day totals and appends them to the adapter. Listeners and the handler
 * share state through package-private and static fields. onCreateView must run before any load.
 */
package cyrabex.qmm.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.b.a_2;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.login.R;
import cyrabex.qmm.activity.BusinessRecordActivity;
import cyrabex.qmm.adapter.TransactionListAdapter;
import cyrabex.qmm.database.TradeDatabase;
import cyrabex.qmm.object.Account;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.KeyValuePair;
import cyrabex.qmm.util.CommonUtils;

public final class TouTiaoFragment extends CommonFragment {

    /**
     * Static so the listener classes can reach it. refreshList may replace it with a new adapter,
     * and onDestroy clears it and sets it to null.
     */
    static TransactionListAdapter adapter;
    public LayoutInflater inflater;

    /**
     * Group and child position of the last long-pressed child row, written by
     * ItemLongClickListener.
     */
    static int groupIndex;
    static int childIndex;

    /**
     * Maps each date string to its list of records for the page loaded last, and is replaced on
     * every loadPage call.
     */
    public HashMap groupedRecords;

    View summaryView;
    TextView todayAmountView;
    TextView totalAmountView;
    /**
     * DataLoadRunnable writes this on its background thread. TouTiaoHandler message 3 reads it and
     * formats two of its fields as amounts.
     */
    Account summary;
    /**
     * Selects which records queryTradesPage and queryDailyTotal return, and which page counter
     * refresh and the tab listeners use.
     */
    boolean isTodayTab = true;

    private ProgressBar progressBar;

    a_2 loader;

    /**
     * Dates of the last loaded page, newest first. loadPage clears and rebuilds it on each call
     * and passes it to adapter.addData.
     */
    public static ArrayList dateList = new ArrayList();

    private View headerView;
    private ExpandableListView listView;
    private View tabContainer;
    private ImageView attentionTabIcon;
    private ImageView todayTabIcon;
    private View headerFooterView;
    private View footerView;
    /**
     * True when the last page returned fewer than pageSize records in total; loadPage then
     * switches the load-more icon to its end drawable.
     */
    private boolean isEmpty = false;
    private int itemWidth;
    /**
     * Records requested per page. With 4, a page whose date groups hold 1 and 2 records totals 3,
     * so isEmpty becomes true.
     */
    private static int pageSize = 4;
    ImageView refreshIcon, attentionIcon;
    /**
     * The last dialog created by either nested dialog fragment.
     */
    static Dialog dialog;

    /**
     * Built without a Looper argument, so it handles messages on the thread that constructs the
     * fragment.
     */
    Handler handler = new TouTiaoHandler(this);
    /**
     * Each counter is the index of the next page to load for its tab, and callers pass it with a
     * post-increment.
     */
    int todayPage = 0;
    int attentionPage = 0;



    /**
     * Appends each date not yet in dateList, keeping the incoming order. loadPage clears dateList
     * first, so in practice this only drops duplicates.
     */
    private static void mergeDates(ArrayList dates) {

        for (int i = 0; i < dates.size(); i++) {
            boolean has = false;
            for (int j = 0; j < dateList.size(); j++) {

                if (((String) dates.get(i)).equals((String) dateList.get(j))) {
                    has = true;
                    break;
                }

            }
            if (!has) {
                dateList.add((String) dates.get(i));

            }
        }

    }

    // Orders the dates from latest to earliest.
    private static ArrayList buildDateKeys(ArrayList dateKeys) {

        ArrayList list = new ArrayList(dateKeys.size());
        // The size is read once because each pickLatestDate call removes one element. With four
        // keys and a loop on dateKeys.size(), the size would drop to 2 as i reached 2, so only two
        // dates would be picked. The input list is left empty.
        int listSize = dateKeys.size();
        for (int i = 0; i < listSize; i++) {
            String dateString = pickLatestDate(dateKeys);
            list.add(dateString);
        }

        return list;
    }

    // Removes the latest date from the list and returns it.
    private static String pickLatestDate(ArrayList dateKeys) {

        if (dateKeys != null && !dateKeys.isEmpty()) {

            String latestDateString = (String) dateKeys.get(0);
            int index = 0;
            // Index 0 is first compared with itself. Because the test is <=, among equal dates the
            // one with the highest index wins.
            for (int i = 0; i < dateKeys.size(); i++) {
                String dateString = (String) dateKeys.get(i);

                try {
                    boolean later = false;
                    // A string that fails to parse is printed and skipped. If element 0 fails,
                    // every comparison fails, so element 0 is removed and returned.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date latestDate = sdf.parse(latestDateString);
                    Date date = sdf.parse(dateString);

                    if (latestDate.getTime() <= date.getTime()) {
                        later = true;
                    }
                    if (later) {
                        latestDateString = dateString;
                        index = i;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            dateKeys.remove(index);

            return latestDateString;

        } else {
            // A null or empty list gives null.
            return null;
        }
    }

    /**
     * Uses the views and static adapter made in onCreateView. Records are appended, so callers
     * clear the adapter before loading page 0.
     */
    void loadPage(int pageIndex) {
        groupedRecords = TradeDatabase.getInstance().queryTradesPage(
                BaseApplication.getSelectedAccount(), pageIndex, pageSize,
                isTodayTab);

        int length = 0;

        // Counts the records across all date groups of the page.
        Iterator iterator = groupedRecords.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            length = length + ((ArrayList) entry.getValue()).size();
        }

        if (length < pageSize) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        
        ImageView more = (ImageView) headerFooterView.findViewById(R.id.giv_qmmtrans_recordlist_refresh);
        // getResources throws while the fragment is not attached, so the icon changes only while
        // attached is true.
        if (attached) {
            more.setImageDrawable(isEmpty ? getResources().getDrawable(R.drawable.qmm_load_more_end) : getResources().getDrawable(R.drawable.qmm_load_more_hovering));
        }
        // The keys come from a HashMap in no set order, so they are collected here for sorting.
        ArrayList dateKeys = new ArrayList();

        Iterator iterator2 = groupedRecords.entrySet().iterator();
        while (iterator2.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator2.next();
            dateKeys.add((String) entry.getKey());
        }

        dateKeys = buildDateKeys(dateKeys);
        // dateList is cleared before merging, so it holds only this page's dates.
        dateList.clear();
        mergeDates(dateKeys);

        HashMap dayTotals = buildDayMap();
        // buildDayMap returns null when the page has no records, so an empty map is passed
        // instead.
        if (dayTotals == null) {
            dayTotals = new HashMap();
        }

        adapter.addData(groupedRecords, dateList, dayTotals);

        refreshList();

    }

    final void setTodayTabSelected() {
        todayTabIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.sajiao_on));
        attentionTabIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.jianjiao_off));
    }

    final void setAttentionTabSelected() {
        todayTabIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.sajiao_off));
        attentionTabIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.jianjiao_on));
    }

    /**
     * Expands every group so child rows show, then toggles the empty-state footer.
     */
    private void refreshList() {

        for (int i = 0; i < adapter.dates.size(); i++) {
            listView.expandGroup(i);
        }

        // The footer is removed before it is added, so it is never added twice. The adapter is
        // then recreated and set again, and the listeners reach the new one through the static
        // field.
        if (adapter.dates.size() == 0) {
            
            listView.removeFooterView(footerView);
            
            listView.addFooterView(footerView, null, false);
            adapter = new TransactionListAdapter(getActivity(), this);
            listView.setAdapter(adapter);

            headerFooterView.setVisibility(View.INVISIBLE);
        } else {
            // With data present the empty-state footer is removed and the load-more footer is
            // shown.
            listView.removeFooterView(footerView);
            headerFooterView.setVisibility(View.VISIBLE);
        }

        adapter.refresh();
    }

    /**
     * Runs one queryDailyTotal per date for the selected account and current tab, keyed by date.
     * Returns null when there are no records or no dates.
     */
    private HashMap buildDayMap() {
        HashMap dayTotals;

        if (groupedRecords == null || dateList == null || groupedRecords.size() == 0 || dateList.size() == 0) {
            return null;
        }

        dayTotals = new HashMap();
        for (int i = 0; i < dateList.size(); i++) {
            String date = (String) dateList.get(i);

            KeyValuePair summary = TradeDatabase.getInstance().queryDailyTotal(date,
                    BaseApplication.getSelectedAccount(), isTodayTab);

            dayTotals.put(date, summary);
        }

        return dayTotals;
    }

    void openBusinessRecord() {
        startActivity(new Intent(getActivity(), BusinessRecordActivity.class));
    }

    /**
     * The summary thread runs alongside the page load, which happens here on the calling thread.
     * After loadPage(0) the current tab's counter is 1, so the next load fetches page 1. Message 4
     * follows 3000 ms later.
     */
    public final void refresh() {
        Thread thread = new Thread(new DataLoadRunnable(this));
        thread.start();
        adapter.clear();
        todayPage = 0;
        attentionPage = 0;
        if (isTodayTab) {
            loadPage(todayPage++);
            setTodayTabSelected();
        } else {
            loadPage(attentionPage++);
            setAttentionTabSelected();
        }
        handler.sendEmptyMessageDelayed(4, 3000L);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        inflater = LayoutInflater.from(getActivity());
        loader = new a_2(getActivity());
        super.onCreate(savedInstanceState);

        // Shows the search button with the title_zhangdan drawable and shows the title layout.
        // These are the same views that MoreSetFragment.onCreate hides.
        SlidingFragmentActivity sfa = (SlidingFragmentActivity) getActivity();

        if (null != sfa) {
            ActionBar actionbar = sfa.getSupportActionBar();
            if (null != actionbar) {
                View view = actionbar.getCustomView();
                if (null != view) {
                    ImageView bt = (ImageView) view
                            .findViewById(R.id.gm_search);
                    bt.setImageDrawable(getResources().getDrawable(
                            R.drawable.title_zhangdan));
                    bt.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.rl_qmtrans_title_layout)
                            .setVisibility(View.VISIBLE);
                }
            }
        }

        // Registers this instance globally. onDestroy clears the registration only if it still
        // points here, so a newer instance stays registered.
        BaseApplication.touTiaoFragment = this;
        
        // Message 11 shows the attention dialog after 1 s. It is sent only when the selected
        // account is not -1, its login platform is SINA, and dataEngine asks for the dialog.
        if (!BaseApplication.getSelectedAccount().equals("-1") && BaseApplication.dataEngine.getLoginPlatform(BaseApplication.getSelectedAccount()).equals("SINA") && BaseApplication.dataEngine.isNeedShowDialogAttention()) {
            handler.sendEmptyMessageDelayed(11, 1000L);   
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.cash_m_record, null);

        progressBar = (ProgressBar) view.findViewById(R.id.pb_qmm_main);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The progress bar is set 10 px wider than the screen, for example 1090 px on a 1080 px
        // display.
        itemWidth = dm.widthPixels + 10;
        ViewGroup.LayoutParams params = progressBar.getLayoutParams();
        params.width = itemWidth;
        progressBar.setLayoutParams(params);

        headerView = inflater.inflate(R.layout.price_layout, null);
        tabContainer = headerView
                .findViewById(R.id.ll_qmtrans_tab_container);

        todayTabIcon = (ImageView) tabContainer
                .findViewById(R.id.giv_qmtrans_tab_day_icon);
        attentionTabIcon = (ImageView) tabContainer
                .findViewById(R.id.giv_qmtrans_tab_all_icon);
        attentionTabIcon.setOnClickListener(new AttentionTabClickListener(this));
        todayTabIcon.setOnClickListener(new CashTabClickListener(this));

        headerView.findViewById(R.id.img_qmmtrans_info_icon).setOnClickListener(new CashRecordClickListener(this));

        headerView.findViewById(R.id.tv_qmtrans_title_describe).setOnClickListener(new CashRecordIconClickListener(this));
        
        headerView.findViewById(R.id.bt_qmtrans_amount_info).setOnClickListener(new AcquiringClickListener(this));

        View acquiringView = headerView
                .findViewById(R.id.acquiring);
        
        View cashView = headerView.findViewById(R.id.cash);
        // A bound card shows the cash view and hides the acquiring view; otherwise the reverse.
        if (BaseApplication.instance.isCardBound()) {
            acquiringView.setVisibility(View.GONE);
            cashView.setVisibility(View.VISIBLE);
        } else {
            acquiringView.setVisibility(View.VISIBLE);
            cashView.setVisibility(View.GONE);
        }

        View sumLayout = headerView.findViewById(R.id.rl_qmtrans_today_summary_info);
        // Inflated with the inflater from onCreate and added below as the list's load-more footer.
        headerFooterView = this.inflater.inflate(R.layout.load_next, null);
        headerFooterView.setOnClickListener(new LoadMoreClickListener(this)); 
        
        refreshIcon = (ImageView) sumLayout.findViewById(R.id.yesterday_icon);
        todayAmountView = (TextView) headerView.findViewById(R.id.today_price);
        totalAmountView = (TextView) headerView.findViewById(R.id.total_price);
        summaryView = headerView.findViewById(R.id.ll_qmtrans_today_summary_container);
        attentionIcon = (ImageView)headerView.findViewById(R.id.attention);
        summaryView.setOnClickListener((new IndexAnalyticsClickListener(this)));

        listView = (ExpandableListView) view.findViewById(R.id.listView);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.addHeaderView(headerView, null, true);
        listView.addFooterView(headerFooterView, null, true);
        listView.setGroupIndicator(null);
        
        // refreshList shows this as a non-selectable footer only while the list is empty. A bound
        // card changes its icon.
        footerView = this.inflater.inflate(R.layout.empty_text, null);
        ImageView iv = (ImageView) footerView.findViewById(R.id.iv_qmm_empty_icon);
        if (BaseApplication.instance.isCardBound()) {
            iv.setImageDrawable(getResources().getDrawable(R.drawable.no_record_hint));
        }
        
        // The adapter must exist before refreshList runs below, because refreshList reads
        // adapter.dates.
        adapter = new TransactionListAdapter(getActivity(), this);
        listView.setAdapter(adapter);

        // The first data load runs in onResume (needsRefresh below); the list is redrawn 200 ms
        // later. refreshList runs now on the empty adapter, so the empty state shows until then.
        new Handler().postDelayed(new RefreshRunnable(this), 200);
        refreshList();
        listView.setOnGroupClickListener(new GroupClickListener(this));
        listView.setOnItemLongClickListener(new ItemLongClickListener(this));
        listView.setOnChildClickListener(new ChildClickListener(this));
        
        // needsRefresh makes onResume call refresh once. attentionChanged is reset so the
        // attention icon stays as laid out.
        BaseApplication.needsRefresh = true;
        BaseApplication.attentionChanged = false;
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The adapter is static, so it is cleared and dropped here.
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
        if (BaseApplication.touTiaoFragment == this) {
            BaseApplication.touTiaoFragment = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // refresh runs once each time needsRefresh is raised.
        if(BaseApplication.needsRefresh){
            refresh();
            BaseApplication.needsRefresh = false;
        }
        if(BaseApplication.attentionChanged){
            // The flag is consumed when the icon is shown.
            attentionIcon.setVisibility(View.VISIBLE);
            BaseApplication.attentionChanged = false;
        }
    }

    /**
     * Confirm dialog that ItemLongClickListener shows on a long press. It is built with an
     * AlertDialogConfirmListener, and the dialog is stored in the static dialog field.
     */
    public static class MyAlertDialogFragment extends DialogFragment {

        public static MyAlertDialogFragment newInstance() {
            MyAlertDialogFragment frag = new MyAlertDialogFragment();
            Bundle args = new Bundle();
            args.putInt("title", R.string.app_name);
            frag.setArguments(args);
            return frag;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            dialog = CommonUtils.showConfirmDialog(
                    getActivity(), new AlertDialogConfirmListener(this),
                            "喵喵提示", "删除记录吗", "取消", "确定", false, true);
            return dialog;
        }
    }
    
    /**
     * Confirm dialog that TouTiaoHandler message 11 shows. It is built like MyAlertDialogFragment
     * but with AttentionDialogClickListener and empty arguments.
     */
    public static class ShowAttentionFragment extends DialogFragment {

        public static ShowAttentionFragment newInstance() {
            ShowAttentionFragment frag = new ShowAttentionFragment();
            Bundle args = new Bundle();
            frag.setArguments(args);
            return frag;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            dialog = CommonUtils.showConfirmDialog(
                    getActivity(), new AttentionDialogClickListener(this),
                            "喵喵提示", "关注钱喵喵", "取消", "确定", false, true);
            return dialog;
        }
    }

}
