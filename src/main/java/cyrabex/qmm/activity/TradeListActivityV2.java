/*
 * Shows the card transaction history as an expandable list grouped by day, with a summary header,
 * a load-more footer and a group title that stays pinned while scrolling. Parsed records go
 * through addTrade into newTradesByDate. mergeNewTrades then folds them into the static
 * tradesByDate, and updateDateKeys appends their days, newest first, to dateKeys, which sets the
 * group order. Fetching runs off the UI thread through runInBackground, TradeListLoadRunnable or
 * TradeListPageRunnable, and the handler and listener classes get this activity so they can call
 * back into these methods. Refresh flags, totals and session params live as static fields on
 * BaseApplication, so they are process-wide state that this screen reads and resets.
 */
package cyrabex.qmm.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.login.R;
import cyrabex.qmm.model.share.TransactionRecord;
import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.ExpandListViewTradeList;
import cyrabex.qmm.object.SlideCloseAnimation;
import cyrabex.qmm.object.SlideOpenTagAnimation;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.ToastUtil;

public class TradeListActivityV2 extends BaseActivity implements
		AbsListView.OnScrollListener {
    SlideOpenTagAnimation tradeData;
    SlideCloseAnimation tradeLoader;
    LinearLayout floatingBar;
    LayoutInflater inflater;
    /**
     * Reassigned for each parsed record in addTrade, and the map placed in a day list is this same
     * object.
     */
    HashMap currentTrade;
    TradeListAdapter adapter;
    String todayDate;
    String yesterdayDate;
    View headerView;
    ExpandListViewTradeList tradeList;
    ProgressBar progressBar;
    private int listWidth;
    // 判断是否正在加载更多数据
    boolean isLoadingMore = false;
    boolean isLoading;
    // 以日期为key，分别存储当日交易详细数据
    HashMap newTradesByDate;
    // 判断是否第一次load数据
    private boolean firstResume = true;
    // 自定义listView的吸顶view
    private LinearLayout stickyHeader;
    /**
     * -1 means no group is pinned yet, and onScroll keeps the sticky header hidden while it stays
     * -1.
     */
    private int currentGroup = -1;
    // 吸顶分组标题的高度
    private int headerHeight;
    int pendingCount = 0;
    // 是否没有更多数据
    boolean noMoreTrades = false;
    // 选中的交易信息key
    String selectedPositionKey = "0,0";
    /**
     * No locale is given, so the default locale formats the today and yesterday strings.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Handler handler = new TradeListHandler(this);

    public static int sCount;
    /**
     * Static, so it outlives any one instance: onCreate replaces it and onDestroy empties and
     * nulls it. Keys are day strings and values are lists of trade maps.
     */
    public static HashMap tradesByDate;
    /**
     * Group order for the list: index i here is group i, and initSelectionState builds its keys
     * from these indices.
     */
    public ArrayList dateKeys;

	/**
	 * Appends each date of list that dateKeys lacks, keeping list's order. A date repeated inside
	 * list is added once, because the first copy is already in dateKeys when the second is
	 * checked.
	 */
	private void addUniqueDates(ArrayList list) {

		for (int i = 0; i < list.size(); i++) {

			String date = (String) list.get(i);

			boolean isDuplicate = false;
			for (int j = 0; j < dateKeys.size(); j++) {
				if (date.equals((String) dateKeys.get(j))) {
					isDuplicate = true;
					break;
				}
			}

			if (!isDuplicate) {
				dateKeys.add((String) list.get(i));
			}

		}

	}


	/**
	 * Copies the trade map into a new TransactionRecord that replaces
	 * BaseApplication.merchantInfo. The pairing of map keys to setters is fixed here, e.g.
	 * "amount" goes to setDate and "chnlsn" goes to setAmount.
	 */
	protected static void saveRefundInfo(HashMap hashMap) {
		TransactionRecord m = new TransactionRecord();
		m.setCardNo((String) hashMap.get("busicd"));
		m.setExpiry((String) hashMap.get("mchntnm"));
		m.setTrack2((String) hashMap.get("chnlusernm"));
		m.setStatus((String) hashMap.get("oriBusiCode"));
		m.setMessage((String) hashMap.get("oriClisn"));
		m.setRespCode((String) hashMap.get("refoundTime"));
		m.setMerchantId((String) hashMap.get("sysSn"));
		m.setBatchNo((String) hashMap.get("card"));
		m.setDate((String) hashMap.get("amount"));
		m.setOrderNo((String) hashMap.get("bank"));
		m.setPin((String) hashMap.get("termid"));
		m.setAuthCode((String) hashMap.get("cardExpire"));
		m.setAmount((String) hashMap.get("chnlsn"));
		m.setCurrency((String) hashMap.get("chnltm"));
		BaseApplication.merchantInfo = null;
		BaseApplication.merchantInfo = m;
	}


	public static void updateCancelButton(HashMap map,
			View linearLayout) {
		// String.valueOf turns a missing value into "null", which matches no code, so the view
		// keeps its current visibility; the same happens for "000000" with a cancel value other
		// than "0" or "2".
		if (String.valueOf(map.get("busicd")).equals("201000"))
			linearLayout.findViewById(R.id.triangle_cancel)
					.setVisibility(View.INVISIBLE);
		else if (String.valueOf(map.get("busicd")).equals("000000")) {
			if (String.valueOf(map.get("cancel")).equals("0"))
				linearLayout.findViewById(R.id.triangle_cancel)
						.setVisibility(View.VISIBLE);
			else if (String.valueOf(map.get("cancel")).equals("2"))
				linearLayout.findViewById(R.id.triangle_cancel)
						.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 解析一条交易记录，按日期存入newTradesByDate
	 *
	 * @param object
	 */
	void addTrade(JSONObject object) {
		// Each getString throws JSONException when its key is absent, and the catch then drops the
		// whole record, because the day list is looked up and appended only after every field has
		// been read.
		try {
			currentTrade = null;
			currentTrade = new HashMap();
			currentTrade.put("jsonString", object);
			currentTrade.put("busicd", object.getString("busicd"));
			String trackData = object.getString("trackdata");
			// 卡号中间的*统一显示为6个
			String card = trackData != null ? trackData.replaceAll("\\*+", "******") : trackData;
			currentTrade.put("card", card);
			currentTrade.put("termid", object.getString("terminalid"));
			currentTrade.put("mchntnm", object.getString("mchntnm"));
			currentTrade.put("chnlusernm", object.getString("chnlusernm"));
			currentTrade.put("chnlsn", object.getString("chnlsn"));
			currentTrade.put("chnltm", object.getString("chnltm"));
			currentTrade.put("bank", object.getString("issuerbank"));
			currentTrade.put("cardExpire", object.getString("cardexpire"));
			currentTrade.put("oriClisn", object.getString("clisn"));
			currentTrade.put("oriBusiCode", object.getString("busicd"));
			currentTrade.put("refoundTime", object.get("txdtm"));
			String dateTime;
			// sysdtm wins when present and txdtm is the fallback; the chosen value drives date,
			// time and grouping.
			if (object.has("sysdtm")) {
				dateTime = object.getString("sysdtm");
			} else {
				dateTime = object.getString("txdtm");
			}
			currentTrade.put("oriTxdtm", dateTime);
			currentTrade.put("sysSn", object.getString("syssn"));
			currentTrade.put("amountString", CommonUtils.formatCentsToAmount(object.getString("txamt")));
			currentTrade.put("amount", object.getString("txamt"));
			currentTrade.put("txCurrcd", object.getString("txcurrcd"));
			// Text before the first space becomes the day key and the rest becomes the time. A
			// value with no space makes indexOf return -1, so substring throws and the catch drops
			// the record.
			String date = dateTime.substring(0, dateTime.indexOf(" "));
			currentTrade.put("date", date);
			currentTrade.put("time", dateTime.substring(dateTime.indexOf(" ") + 1));
			currentTrade.put("dateTime", dateTime);
			// lnglat must be a JSON array whose first two elements are strings, which are joined
			// with a comma.
			String location = String.valueOf((String) object.getJSONArray("lnglat").get(0)) + ","
					+ (String) object.getJSONArray("lnglat").get(1);
			currentTrade.put("location", location);
			currentTrade.put("cancel", object.getString("cancel"));
			currentTrade.put("authid", object.getString("authid"));
			// Records for a day build up in arrival order in one list per day key.
			ArrayList list = (ArrayList) newTradesByDate.get(date);
			if (list == null) {
				list = new ArrayList();
				newTradesByDate.put(date, list);
			}
			Logger.debug("trade date is " + currentTrade.get("date"));
			list.add(currentTrade);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


    /**
     * With a network, the fetch goes to the current activity's runInBackground with this handler
     * and code 8. Without one, dialog 1 appears only when showdialog is true, so silent refreshes
     * fail quietly.
     */
    void loadTrades(boolean showdialog) {
        if (CommonUtils.isNetworkAvailable(this)){
        	BaseApplication.currentActivity.runInBackground(handler,8);
        }else{
            if (showdialog)
                showDialog(1);


        }
    }




	/**
	 * 按日期从晚到早排序
	 * 
	 * @param list
	 * @return
	 */
	private static ArrayList sortDates(ArrayList list) {

		// Builds a newest-first copy by repeatedly removing the latest remaining date, which
		// leaves the input list empty; three day keys come out as latest, middle, earliest.
		ArrayList result = new ArrayList(list.size());

		int count = list.size();
		while (count > 0) {
			result.add(pollEarliestDate(list));
			count--;
		}

		return result;

	}

    private void refreshIfNeeded() {
        // forceRefresh clears both flags, while needRefresh alone clears only itself. Either way
        // loadTrades(false) runs, so no offline dialog is shown.
        if (BaseApplication.forceRefresh) {
            BaseApplication.needRefresh = BaseApplication.forceRefresh = false;
            loadTrades(false);
        } else if (BaseApplication.needRefresh) {
            BaseApplication.needRefresh = false;
            loadTrades(false);
        }
    }

    /**
     * 处理脚部载入更多的设定
     *
     * @param defaultLabel
     */
    void setHeaderText(String defaultLabel) {
        // Writes into the list's footer view, not a header; a missing footer or text view is
        // ignored.
        View footerView = tradeList.getFooterView();
        if (footerView != null) {
            TextView footerText = (TextView) footerView.findViewById(R.id.pulldown_footer_text);
            if (footerText != null) {
                footerText.setText(defaultLabel);
            }
        }
    }

    /**
     * 根据传入日期显示
     *
     * @param dateKey
     *            日期（yyyy-MM-dd、今天或昨天）
     * @return 如“今天”、“昨天”或“yyyy-MM-dd 周X”
     */
    static String formatDateLabel(String dateKey) {
        String dateLabel = "";

        // Null or empty input returns the empty string.
        if (dateKey != null && !dateKey.equals("")) {

            if (dateKey.equals("今天")) {
                dateLabel = "今天";
            } else if (dateKey.equals("昨天")) {
                dateLabel = "昨天";
            } else {
                // Any other key is parsed as yyyy-MM-dd and reformatted with the CHINA locale's
                // weekday name, whose 星期 prefix is shortened to 周, e.g. 星期一 becomes 周一.
                Date date = null;
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                            .parse(dateKey);
                } catch (ParseException e) {
                    Logger.error(e);
                }
                dateLabel = new SimpleDateFormat("yyy-MM-dd E", Locale.CHINA)
                        .format(date).replaceAll("星期", "周");
            }
        }

        return dateLabel;
    }

    /**
     * Objectives: 取出并移除集合中最晚的日期
     *
     * @param list
     * @return date
     */
    private static String pollEarliestDate(ArrayList list) {
        String result = null;

        if (list != null && !list.isEmpty()) {
            // Finds the latest date. result is replaced whenever it is <= the current entry, so
            // after one pass it holds the maximum, and among equal dates the one at the highest
            // index is removed. Entries that fail to parse are skipped by the catch.
            int index = 0;
            result = (String) list.get(index);

            for (int i = 0; i < list.size(); i++) {

                String currentDate = (String) list.get(i);


                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");


                try {
                    Date date1 = sdf.parse(result);
                    Date date2 = sdf.parse(currentDate);

                    boolean result2 = date1.getTime() <= date2.getTime() ? true
                            : false;

                    if (result2) {
                        result = currentDate;
                        index = i;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            // Only the chosen entry is removed; a null or empty list returns null and is left
            // unchanged.
            list.remove(index);

        }
        return result;
    }

	void showFloatingBar() {
		floatingBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 更新列表头部的交易笔数和总金额
	 */
	void updateHeaderSummary() {
		TextView countText = (TextView) headerView.findViewById(R.id.today_deal_count);
		TextView amountText = (TextView) headerView.findViewById(R.id.today_deal_money);
		countText.setText(BaseApplication.tradeCount);
		// tradeAmount goes through formatCentsToAmount, the same formatter addTrade uses for
		// txamt, before ￥ is prepended.
		amountText.setText("￥" + CommonUtils.formatCentsToAmount(BaseApplication.tradeAmount));
		// The tip row shows only when tradeCount is not the string "0".
		if (!BaseApplication.tradeCount.equals("0")) {
			headerView.findViewById(R.id.tv_tip_account_time).setVisibility(View.VISIBLE);
		} else {
			headerView.findViewById(R.id.tv_tip_account_time).setVisibility(View.GONE);
		}
	}

	void expandAllGroups() {
		// Expands groups 0 to dateKeys.size()-1, then redraws.
		for (int i = 0; i < dateKeys.size(); i++) {
			tradeList.expandGroup(i);
		}
		adapter.notifyDataSetChanged();
	}

	void clearTrades() {
		// Resets the shared totals and session params as well as the local maps and keys. Clearing
		// noMoreTrades lets loadMore fetch again, and the adapter is notified last so it redraws
		// from empty data.
		BaseApplication.tradeCount = "0";
		BaseApplication.tradeAmount = "0";
		noMoreTrades = false;
		BaseApplication.sessionParams.clear();
		tradesByDate.clear();
		adapter.childStates.clear();
		newTradesByDate.clear();
		dateKeys.clear();
		adapter.notifyDataSetChanged();
	}

	void startLoadThread() {
		// Runs TradeListLoadRunnable on a new thread on each call.
		new Thread(new TradeListLoadRunnable(this)).start();
	}

	/**
	 * 判断选中的交易当前是否在可见范围内
	 */
	boolean isSelectedItemVisible() {
		boolean visible = false;
		// Keys are the group index, a comma and the child index, matching initSelectionState. Group
		// rows give child -1, e.g. "0,-1", which never equals a child key.
		if (selectedPositionKey != null && !selectedPositionKey.equals("")) {
			// Walks only the rows now on screen, turns each flat position into packed group and
			// child indices, and compares the rebuilt key.
			int position = tradeList.getFirstVisiblePosition();
			int lastPosition = tradeList.getLastVisiblePosition();
			for (; position <= lastPosition; position++) {
				long packedPos = tradeList.getExpandableListPosition(position);
				int groupPos = ExpandableListView.getPackedPositionGroup(packedPos);
				int childPos = ExpandableListView.getPackedPositionChild(packedPos);
				String key = String.valueOf(groupPos) + "," + childPos;
				if (selectedPositionKey.equals(key)) {
					return true;
				}
			}
			return visible;
		}
		return visible;
	}

	void loadMore() {
		if (noMoreTrades) {
			ToastUtil.show(this, "没有更多信息");
		} else {
			int total;
			// Sums the sizes of every day list in tradesByDate.
			if (tradesByDate.size() == 0) {
				total = 0;
			} else {
				total = 0;
				for (Map.Entry entry : (Set<Map.Entry>) tradesByDate.entrySet()) {
					total = ((ArrayList) entry.getValue()).size() + total;
				}
			}
			// The limit counts the trades already held plus a page of 10. With 490 held, 500 is
			// allowed; with 491 the total is 501, which is over 500, so only the tip is shown.
			if (total + 10 > 500) {
				ToastUtil.show(this, getString(R.string.tradelist_max_len_tip));
			} else if (CommonUtils.isNetworkAvailable(this)) {
				// Set before the thread starts, so onResume leaves the progress bar visible while
				// the page loads.
				isLoadingMore = true;
				progressBar.setVisibility(View.VISIBLE);
				setHeaderText("正在努力加载中...");
				new Thread(new TradeListPageRunnable(this)).start();
			} else {
				showDialog(1);
			}
		}
	}

	void updateTodayAndYesterday() {
		Calendar calendar = CommonUtils.getCurrentCalendar();
		Date today = calendar.getTime();
		todayDate = dateFormat.format(today);
		// calendar.add rolls the month and year as needed, so the first day of a month yields the
		// last day of the previous month.
		calendar.add(Calendar.DATE, -1);
		Date yesterday = calendar.getTime();
		yesterdayDate = dateFormat.format(yesterday);
		Logger.debug("today yestorday : " + todayDate + " " + yesterdayDate);
	}

	/**
	 * 把新取到的交易合并到tradesByDate
	 */
	void mergeNewTrades() {
		// For a day already present, the new records go after the existing ones. For a new day,
		// the list object from newTradesByDate itself is stored, so both maps then hold the same
		// list.
		for (Map.Entry entry : (Set<Map.Entry>) newTradesByDate.entrySet()) {
			String key = (String) entry.getKey();
			ArrayList list = (ArrayList) tradesByDate.get(key);
			if (list != null) {
				list.addAll((Collection) entry.getValue());
				continue;
			}
			tradesByDate.put(key, (ArrayList) entry.getValue());
		}
	}

	/**
	 * Only newly fetched days are sorted, and they are appended after the existing keys. With
	 * higher numbers as later days, dateKeys [D3, D2] and new days {D1, D2} sort to [D2, D1], and
	 * only D1 is appended, giving [D3, D2, D1].
	 */
	void updateDateKeys() {
		ArrayList list = new ArrayList();
		for (Map.Entry entry : (Set<Map.Entry>) newTradesByDate.entrySet()) {
			list.add((String) entry.getKey());
		}
		addUniqueDates(sortDates(list));
	}

	protected final void initSelectionState() {
		if (adapter.childStates == null) {
			adapter.childStates = new HashMap();
		}
		// Every key in dateKeys must exist in tradesByDate, otherwise onedayList is null and this
		// throws. All children start at 0, and the selected key is set to 1 afterwards so it wins.
		// The default "0,0" is group 0, child 0.
		for (int i = 0; i < dateKeys.size(); i++) {
			ArrayList onedayList = (ArrayList) tradesByDate.get(dateKeys.get(i));
			for (int j = 0; j < onedayList.size(); j++) {
				adapter.childStates.put(i + "," + j, 0);
			}
		}
		adapter.childStates.put(selectedPositionKey, 1);
	}

	public final void bindItemButtons(View item, HashMap map) {
		View detailViewTag = item.findViewById(R.id.triangle_detail);
		View cancelViewTag = item.findViewById(R.id.triangle_cancel);
		// Both buttons carry the trade map as their tag so the click listeners can read the
		// record; new listener objects are made on every bind.
		detailViewTag.setTag(map);
		cancelViewTag.setTag(map);
		detailViewTag.setOnClickListener(new TradeDetailClickListener(this));
		cancelViewTag.setOnClickListener(new RepealClickListener(this));
	}

	/**
	 * `````````````````````````````````````````Life
	 * cycle`````````````````````````````````````
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
        Logger.info("onCreate");
		super.onCreate(savedInstanceState);


		setContentView(R.layout.activity_trade_list);


        /// 首次进入获取数据
		BaseApplication.needRefresh = true;

        progressBar = (ProgressBar) findViewById(R.id.title_progressBar);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The progress bar is set 10 pixels wider than the screen width from the display metrics.
        listWidth = metrics.widthPixels + 10;

        ViewGroup.LayoutParams params2 = progressBar.getLayoutParams();
        params2.width = listWidth;
        progressBar.setLayoutParams(params2);

        Logger.debug("width is : " + listWidth);


		// tradesByDate is static, so a new map replaces whatever an earlier instance left.
		tradesByDate = new HashMap();//最终数据保存的地方
		newTradesByDate = new HashMap();
		dateKeys = new ArrayList();
		newTradesByDate = new HashMap();
		floatingBar = (LinearLayout) findViewById(R.id.floating_info_layout);

		// init session params
		if (BaseApplication.sessionParams == null)
			BaseApplication.sessionParams = new HashMap();

		// init adapter
		if (adapter == null)
			adapter = new TradeListAdapter(this);

		inflater = LayoutInflater.from(this);

		tradeList = (ExpandListViewTradeList) findViewById(R.id.trade_list);//交易流水列表

		// 吸顶效果
		stickyHeader = (LinearLayout) findViewById(R.id.sticky_header);
		// Attaching a trade_group row makes it child 0 of stickyHeader, the view onScroll rebinds
		// through adapter.getGroupView.
		inflater.inflate(R.layout.trade_group,stickyHeader, true);

		tradeList.setGroupIndicator(null);

		// set up and add header
		headerView = inflater.inflate(R.layout.swipe_header, null);
		LinearLayout list_header = (LinearLayout) headerView
				.findViewById(R.id.list_header);
		list_header.setOnClickListener(new ListActionClickListener(this));// 点击事件
		// The header is added before setAdapter, which ListView requires on older Android
		// versions.
		tradeList.addHeaderView(headerView);// listview添加头部view

		tradeList.getFooterView().setOnClickListener(
				new ReloadClickListener2(this));// 脚部view增加点击事件

		// init and set adapter
		tradeList.updateFooter();
		tradeList.setAdapter(adapter);//适配器

		// init and set listeners
		tradeList.setOnChildClickListener(new ChildClickListener(this));

		tradeList.setOnGroupClickListener(new GroupClickListener(this));
		// Scroll callbacks drive the sticky group header in onScroll.
		tradeList.setOnScrollListener(this);// 滚动监听

		ActionBar actionBar = getActionBar();
		actionBar.setCustomView(R.layout.action_bar_pay);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		View actionbarView = actionBar.getCustomView();
		actionbarView.findViewById(R.id.iv_action_back).setOnClickListener(
				new FinishClickListener2(this));// 返回按钮<--

		TextView titleText = (TextView) actionbarView
				.findViewById(R.id.tv_action_title);
		titleText.setText("刷卡交易流水");

	}

	@Override
	protected Dialog onCreateDialog(int dialogId) {
		Dialog dialog = null;
		// Id 1 is built by BaseActivity, and 3 reports an empty list. Id 4 shows the param stored
		// under "1117" and can only be closed with its logout button. Id 6 offers exit or network
		// settings, and any other id returns null. showDialog builds each id once and then reuses
		// it, so dialog 4's text is read only the first time.
		switch (dialogId) {
		case 1:
			dialog = super.onCreateDialog(dialogId);
			break;
		case 3:
			dialog = new AlertDialog.Builder(TradeListActivityV2.this).setTitle(
					getString(R.string.dialog_tip)).setMessage(
					getString(R.string.trade_list_empty)).setPositiveButton(
					getString(R.string.dialog_ok), new NoOpDialogClickListener(this))
					.setOnCancelListener(new TradeListCancelListener(this))
					.create();
			break;
		case 4:
			dialog = new AlertDialog.Builder(TradeListActivityV2.this).setMessage(
					BaseApplication.instance.getParam("1117"))
					.setPositiveButton(R.string.dialog_login_out, new ExitLoginClickListener(this))
					.setCancelable(false).create();
			break;

		case 6:
			dialog = new AlertDialog.Builder(TradeListActivityV2.this)
					.setMessage(R.string.trade_list_network_error)
					.setPositiveButton(R.string.guide_exit, null)
					.setNegativeButton(R.string.to_set_network, new DialogNegativeListener(this))
					.create();
			break;
		}

		return dialog;
	}

	@Override
	protected void onDestroy() {
        super.onDestroy();
        // The static map is emptied and released so its trades are not kept after the screen
        // closes.
        tradesByDate.clear();
        tradesByDate = null;
    }


	@Override
	public void onResume() {
		super.onResume();

		// A page load in progress keeps the bar visible; otherwise it is hidden.
		if (!isLoadingMore)
			progressBar.setVisibility(View.INVISIBLE);

        // The first resume always checks both flags. Later resumes check only when needRefresh is
        // set, so forceRefresh alone does not trigger a reload then.
        if (firstResume) {
            refreshIfNeeded();
            firstResume = false;
        } else if (BaseApplication.needRefresh) {
            refreshIfNeeded();
        }
	}
	
	@Override
	protected void onStop() {
	    super.onStop();
	}

	/**
	 * `````````````````````````````````````````ListView
	 * events`````````````````````````````````````
	 */

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		ExpandableListView elv = (ExpandableListView) view;
		// The row at the list's top-left pixel decides which group is pinned.
		int firstVisibleChildPos = elv.pointToPosition(0, 0);
		if (firstVisibleChildPos != AdapterView.INVALID_POSITION) {
			long packedPos = elv
					.getExpandableListPosition(firstVisibleChildPos);
			int childPos = ExpandableListView.getPackedPositionChild(packedPos);
			int groupPos = ExpandableListView.getPackedPositionGroup(packedPos);
			// Only group rows report child -1, so a group row at the top supplies the height used
			// for the pinned header.
			if (childPos == AdapterView.INVALID_POSITION) {
				View groupView = elv.getChildAt(firstVisibleChildPos
						- elv.getFirstVisiblePosition());
				headerHeight = groupView.getHeight();
			}
			// Until a group row has been measured, the header cannot be positioned, so nothing
			// more happens.
			if (headerHeight == 0) {
				return;
			}
			// When the top row belongs to another group, the adapter rebinds the sticky view as
			// that group's title and marks it selected. For the same group the rebind is skipped.
			if (groupPos != currentGroup) {
				View headerView = stickyHeader.getChildAt(0);
				adapter.getGroupView(groupPos, elv.isGroupExpanded(groupPos),
						headerView, null);
				currentGroup = groupPos;
				adapter.setSelectedGroup(currentGroup);
				adapter.notifyDataSetChanged();
			}
			stickyHeader.setVisibility(View.VISIBLE);
		}
		// -1 means no group has been pinned yet, so the header stays hidden.
		if (currentGroup == -1) {
			stickyHeader.setVisibility(View.INVISIBLE);
		} else {
			// next starts at headerHeight, which gives a margin of 0. If the row just below the
			// header belongs to another group, next becomes that row's top and the header is
			// pushed up: with headerHeight 60 and the next group's row at top 40, topMargin is
			// -20.
			int next = headerHeight;
			int nextChildPos = elv.pointToPosition(0, headerHeight);
			if (nextChildPos != AdapterView.INVALID_POSITION) {
				if (ExpandableListView.getPackedPositionGroup(elv
						.getExpandableListPosition(nextChildPos)) != currentGroup) {
					View item = elv.getChildAt(nextChildPos
							- elv.getFirstVisiblePosition());
					next = item.getTop();
				}
			}
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) stickyHeader
					.getLayoutParams();
			lp.topMargin = -(headerHeight - next);
			stickyHeader.setLayoutParams(lp);
		}
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}


}
