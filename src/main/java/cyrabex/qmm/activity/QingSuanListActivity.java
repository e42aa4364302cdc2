/*
 * Lists PayInfo records fetched for the current merchant user. onCreate adds a non-selectable
 * header row, stretches the progress bar and calls loadData, which sends a RepaymentListRequest
 * answered on QingSuanListResultHandler. The loading flag rejects overlapping requests until
 * finishLoading clears it. updateItems refills both the items list and the adapter from one list,
 * so positions in items match the adapter for the bind helpers. Those helpers turn a PayInfo's
 * remark into a localized status and format its date fields with a Chinese weekday or month-day
 * pattern.
 */
package cyrabex.qmm.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.login.R;
import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.PayInfo;
import cyrabex.qmm.request.RepaymentListRequest;
import cyrabex.qmm.util.CommonUtils;

public class QingSuanListActivity extends BaseActivity {

	ListView listView;
	LayoutInflater inflater;
	/**
	 * Holds PayInfo objects by adapter position; the bind helpers cast by index, so any other
	 * element type fails there.
	 */
	ArrayList items;

	boolean refreshing;
	ProgressBar progressBar;
	QingSuanListAdapter adapter;
	String dateFilter = null;
	/**
	 * True from loadData until finishLoading; loadData calls in between are ignored.
	 */
	boolean loading = false;
	private int listWidth;
	public static int requestCount;

	private Handler requestHandler = new QingSuanListResultHandler(this);

	/**
	 * Expects a yyyy-MM-dd string and yields MM-dd followed by the Chinese weekday name, shortened
	 * on the line below; an unparsable string leaves d null for the second formatter.
	 */
	private static String formatWeekDate(String date) {
		Date d = null;
		String result = "";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try {
			d = formatter.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Locale local = Locale.CHINA;
		SimpleDateFormat formatter2 = new SimpleDateFormat("MM-dd E", local);
		result = formatter2.format(d);
		// The CHINA locale spells weekdays with a 星期 prefix, and swapping it for 周 keeps the label
		// short.
		result = result.replaceAll("星期", "周");
		return result;
	}

	final void loadData() {
		if (!loading) {
			loading = true;
			adapter.enabled = true;
			progressBar.setVisibility(View.VISIBLE);

			Bundle params = new Bundle();
			params.putString("userid", BaseApplication.instance.merchantData.getUserId());
			// The result comes back through requestHandler, not as a return value.
			new RepaymentListRequest().request(params, requestHandler);
		}
	}

	// adjust the font size according to screen pixels.
	private void adjustTextSize(View vg) {
		if (vg instanceof ViewGroup) {
			int count = ((ViewGroup) vg).getChildCount();
			for (int i = 0; i < count; i++) {
				adjustTextSize(((ViewGroup) vg).getChildAt(i));
			}
		} else if (vg instanceof TextView) {
			TextView t = (TextView) vg;
			// The dimension is in pixels; dividing by density gives dp, rounded half up and
			// applied as sp. For example, 21 px at density 1.5 is 14.0 dp, so 14 sp.
			float fontSize = getResources()
					.getDimension(R.dimen.text_size_small);
			float dipValue = fontSize
					/ getResources().getDisplayMetrics().density;
			int fontSizeDIP = (int) (dipValue + 0.5f);
			t.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeDIP);
		}
	}

	static void finishLoading(QingSuanListActivity activity) {
		activity.loading = false;
	}

	/**
	 * Maps the remark text to a status string; both delayed remarks share one string, and any
	 * unknown remark blanks the view. The remark must be non-null, and getCode is shown as a cents
	 * amount.
	 */
	static void bindStatus(QingSuanListActivity activity, int position, ViewHolder vh) {
		PayInfo pi = (PayInfo) activity.items.get(position);
		if (pi.getRemark().equals("已划款")) {
			vh.statusView.setText(activity.getResources().getString(R.string.qing_suan_status_paid));
		} else if (pi.getRemark().equals("未划款")) {
			vh.statusView.setText(activity.getResources().getString(R.string.qing_suan_status_unpaid));
		} else if (pi.getRemark().equals("已延迟")) {
			vh.statusView.setText(activity.getResources().getString(R.string.qing_suan_status_delayed));
		} else if (pi.getRemark().equals("退票重划")) {
			vh.statusView.setText(activity.getResources().getString(R.string.qing_suan_status_repaid));
		} else if (pi.getRemark().equals("退票暂延迟")) {
			vh.statusView.setText(activity.getResources().getString(R.string.qing_suan_status_delayed));
		} else {
			vh.statusView.setText("");
		}
		vh.feeView.setText("￥" + CommonUtils.formatCentsToAmount(pi.getCode()));
	}

	/**
	 * Clears both copies before refilling them from the same list, keeping their order identical.
	 */
	static void updateItems(QingSuanListActivity activity, ArrayList list) {
		if (!activity.items.isEmpty()) {
			activity.items.clear();
		}
		QingSuanListAdapter.clearData(activity.adapter);
		activity.adapter.addItems(list);
		activity.items.addAll(list);
		activity.adapter.notifyDataSetChanged();
	}

	/**
	 * Bounds are inclusive and use ListView positions, where the header row takes position 0.
	 */
	static boolean isPositionVisible(QingSuanListActivity activity, int position) {
		return position >= activity.listView.getFirstVisiblePosition()
				&& position <= activity.listView.getLastVisiblePosition();
	}

	/**
	 * Returns null when the string does not start with a yyyy-MM-dd date.
	 */
	private static Date parseDate(String date) {
		Date d = null;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try {
			d = formatter.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
	 */
	static void dialServicePhone(QingSuanListActivity activity) {
		activity.startActivity(new Intent("android.intent.action.DIAL",
				Uri.parse("tel:" + activity.getString(R.string.ONLINE_SERVICE_PHONE))));
	}

	/**
	 * getAmount is read as the start date and getTime as the end date. If either is missing or
	 * empty, the title is empty; equal dates give one label, and otherwise the two are joined by "
	 * ~ ".
	 */
	public final void bindPeriod(int position, ViewHolder vh) {
		PayInfo pi = (PayInfo) items.get(position);
		String settleDate = pi.getAmount();
		String repaymentDate = pi.getTime();

		if (settleDate == null || repaymentDate == null || settleDate.equals("")
				|| repaymentDate.equals("")) {
			vh.titleView.setText("");
		} else if (settleDate.equals(repaymentDate)) {
			vh.titleView.setText(formatWeekDate(settleDate));
		} else {
			vh.titleView.setText(formatWeekDate(settleDate) + " ~ "
					+ formatWeekDate(repaymentDate));
		}
	}

	/**
	 * getType supplies the date, shown as month and day. Delayed records get empty text, and a
	 * remark outside the five listed leaves the view's previous text in place.
	 */
	public final void bindSettleDate(int position, ViewHolder vh) {
		PayInfo pi = (PayInfo) items.get(position);
		String status = pi.getRemark();
		String repaymentDatetime = pi.getType();
		if (status.equals("已延迟") || status.equals("退票暂延迟")) {
			vh.amountView.setText("");
		} else if (status.equals("未划款")) {
			Date date = parseDate(repaymentDatetime);
			SimpleDateFormat fmt = new SimpleDateFormat("MM月dd日", Locale.CHINA);
			vh.amountView.setText(fmt.format(date));
		} else if (status.equals("已划款") || status.equals("退票重划")) {
			Date date = parseDate(repaymentDatetime);
			SimpleDateFormat fmt = new SimpleDateFormat("MM月dd日", Locale.CHINA);
			vh.amountView.setText(fmt.format(date));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qing_suan_list);

		listView = (ListView) findViewById(R.id.activity_qing_suan_list);

		inflater = LayoutInflater.from(this);
		View headerView = inflater.inflate(R.layout.activity_qing_suan_header,
				null);
		// A non-selectable header also shifts ListView positions by one relative to items.
		listView.addHeaderView(headerView, null, false);
		progressBar = (ProgressBar) findViewById(R.id.main_progress);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// The bar is made 10 px wider than the screen, so a 720 px screen gives 730.
		listWidth = displayMetrics.widthPixels + 10;
		ViewGroup.LayoutParams lp = progressBar.getLayoutParams();
		lp.width = listWidth;
		progressBar.setLayoutParams(lp);

		items = new ArrayList();
		adapter = new QingSuanListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new QingSuanListItemClickListener(this));

		// The request starts before the action bar is configured; its result arrives later on
		// requestHandler.
		loadData();

		ActionBar actionBar = getActionBar();
		actionBar.setCustomView(R.layout.title_bar_socialized);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		View v = actionBar.getCustomView();
		View refreshButton = v.findViewById(R.id.title_bar_right);
		refreshButton.setOnClickListener(new QingSuanListRefreshListener(this));
		View closeButton = (ImageView) v.findViewById(R.id.title_bar_left);
		closeButton.setOnClickListener(new QingSuanListCloseListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Id 0 offers the service number and dials it through QingSuanListConfirmDialogListener.
		case 0:
			dialog = new AlertDialog.Builder(this)
					.setMessage(
							"客服电话：" + getString(R.string.ONLINE_SERVICE_PHONE))
					.setPositiveButton("拨打",
							new QingSuanListConfirmDialogListener(this))
					.setNegativeButton("取消", new QingSuanListNoopDialogListener(this))
					.create();
			break;
		// The result handler's errors: 2 no network, 5 server unreachable, 10 server failure.
		case 2:
		case 5:
		case 10:
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.alert_dialog_message)
					.setMessage(id == 2 ? R.string.netError : id == 5 ? R.string.cannotConnectServer : R.string.sysBuzy)
					.setPositiveButton(R.string.alert_dialog_ok, null)
					.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Runs each time a managed dialog is shown, so every reshow resets its text views to
		// text_size_small.
		Window w = dialog.getWindow();
		View v = w.getDecorView();
		adjustTextSize(v);

		super.onPrepareDialog(id, dialog);
	}
}
