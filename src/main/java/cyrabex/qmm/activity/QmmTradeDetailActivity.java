/*
 * Shows one TradeRecord from the "bean" extra and offers receipt SMS, repeal and local deletion.
 * For a record with terminal number "0", loadTradeData requests the detail through
 * TradeDetailHandler. repeal builds a TransactionRecord from the extras bundle, stores it in
 * BaseApplication.merchantInfo, then picks a confirm dialog or RepealActivity by trade day. The
 * sendingReceipt flag keeps detail loading and receipt sending from overlapping, and pendingSend
 * marks a tap made before the detail is ready. canSendReceipt keeps a per-day allowance in shared
 * preferences as "day:count", and handleMessage, the callback of mainHandler, deletes the local
 * record for message 1.
 */
package cyrabex.qmm.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.login.R;
import cyrabex.qmm.database.TradeDatabase;
import cyrabex.qmm.engine.RequestEngine;
import cyrabex.qmm.model.share.TransactionRecord;
import cyrabex.qmm.model.trade.SendReceiptRequest;
import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.TradeRecord;
import cyrabex.qmm.request.TradeDetailRequest;
import cyrabex.qmm.services.MemberService;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.ToastUtil;

public class QmmTradeDetailActivity extends BaseActivity implements Handler.Callback {

	private ImageView iconView;
	private TextView titleView;
	private TextView amountView;
	private TextView statusView;
	private TextView dateView;
	TextView serialView;
	TradeRecord trade;
	private TextView merchantView;
	/**
	 * Parsed each time canSendReceipt runs; it is both the daily ceiling and the count written for
	 * a new day.
	 */
	private String maxResendCount = "5";
	/**
	 * DateFormat.parse reads only a leading yyyy-MM-dd and ignores any trailing time, so repeal
	 * compares calendar days at midnight.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Set by loadTradeData and by showSendReceiptDialog; while true, a new receipt dialog is
	 * refused with a toast.
	 */
	boolean sendingReceipt = false;

	Handler mainHandler;
	/**
	 * The loaded detail that repeal reads; while it is null, repeal only sets pendingSend.
	 */
	Bundle extras;
	protected String tradeId;
	/**
	 * Set when a repeal or detail load is asked for before the data exists.
	 */
	boolean pendingSend;

	/**
	 * Clears the flag so the next showSendReceiptDialog can get past its in-progress check.
	 */
	static void resetSending(QmmTradeDetailActivity activity) {
		activity.sendingReceipt = false;
	}

	/**
	 * A null or empty contact sends nothing. A missing serial number shows a toast and clears
	 * sendingReceipt; a present one shows a progress dialog, and the request answers on
	 * smsHandler.
	 */
	static void sendReceipt(QmmTradeDetailActivity activity, String contact) {
		Logger.debug("contactString:" + contact);
		if (contact != null && !contact.equals("")) {
			Bundle params = new Bundle();
			String syssn = activity.trade.getCardType();
			if (syssn != null && !syssn.equals("")) {
				CommonUtils.showProgressDialog(activity,
						activity.getResources().getString(R.string.sending_receipt));
				params.putString("syssn", syssn);
				params.putString("contact", contact);
				new SendReceiptRequest().request(params, activity.smsHandler);
			} else {
				ToastUtil.show(activity, "喵~交易流水号空了，发不了短信收据");
				resetSending(activity);
			}
		}
	}

	/**
	 * getAmount serves as the detail id. When it is null, empty or the text "null", only
	 * pendingSend is set and no request is made; otherwise a non-cancelable progress dialog is
	 * shown and the request answers on dataHandler.
	 */
	final void loadTradeData() {
		if (trade.getAmount() == null || trade.getAmount().equals("null") || trade.getAmount().equals("")) {
			ToastUtil.show(this, "正在云同步数据...");
			pendingSend = true;
		} else {
			sendingReceipt = true;
			CommonUtils.showProgressDialogNotCancelable(this, "加载数据..");

			RequestEngine request = new TradeDetailRequest();
			Bundle params = new Bundle();
			params.putString("tlid", trade.getAmount());
			params.putString("openid", BaseApplication.getSelectedAccount());
			request.request(params, dataHandler);
		}
	}

	/**
	 * The stored value is "day:count". For today with a count from 1 to 5 it returns true, so
	 * "today:3" gives n=3 ≤ 5, true; a count of 0 or above 5 returns false. A different day, an
	 * empty value or a parse failure falls through, writes today with count 5 and returns true.
	 */
	final boolean canSendReceipt() {
		boolean res = true;
		String today = CommonUtils.getCurrentDate();
		try {
			String sendReceiptTime = BaseApplication.preferences.getString(
					"send_receipt_time", "");
			Logger.debug("sendReceiptTime:" + sendReceiptTime);
			if (!sendReceiptTime.equals("")) {
				String compareDay = sendReceiptTime.substring(0,
						sendReceiptTime.indexOf(":"));
				String times = sendReceiptTime.substring(sendReceiptTime
						.indexOf(":") + 1);

				if (compareDay != null && compareDay.equals(today)) {
					int n = Integer.parseInt(times);
					int max = Integer.parseInt(maxResendCount);
					if (n > 0 && n <= max) {
						return res;
					}
					return false;
				}
			}
		} catch (Exception e) {
			// a malformed value is overwritten below
		}

		BaseApplication.preferences
				.edit()
				.putString(
						"send_receipt_time",
						new StringBuilder(String.valueOf(today))
								.append(":").append(maxResendCount)
								.toString()).commit();
		return res;
	}

	/**
	 * Checks run in order. No network opens dialog 1, and a send in progress gives a toast;
	 * otherwise the flag is set before the daily check, so a second tap cannot open another
	 * dialog. The input takes at most 11 digits, and the dialog is not cancelable, so only its two
	 * buttons close it.
	 */
	static void showSendReceiptDialog(QmmTradeDetailActivity activity) {
		if (!CommonUtils.isNetworkAvailable(activity)) {
			activity.showDialog(1);
		} else if (activity.sendingReceipt) {
			ToastUtil.show(activity, activity.getString(R.string.sending_receipt));
		} else {
			activity.sendingReceipt = true;
			if (!activity.canSendReceipt()) {
				ToastUtil.show(activity, activity.getString(R.string.send_receipt_limit));
				activity.sendingReceipt = false;
			} else {
				EditText contactInput = new EditText(activity);
				contactInput.setInputType(InputType.TYPE_CLASS_NUMBER);
				contactInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
				contactInput.setSingleLine();
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setCancelable(false);
				builder.setTitle(R.string.send_receipt_title).setView(contactInput)
						.setNegativeButton(R.string.alert_dialog_cancel, new DialogShowingClickListener(activity));
				builder.setPositiveButton(R.string.alert_dialog_ok, new PhoneDialogClickListener(activity, contactInput));
				builder.show();
			}
		}
	}

	protected final void repeal() {
		Date tradedate = null;
		Date nowdate = null;

		if (!CommonUtils.isNetworkAvailable(this))
			showDialog(1);
		else {
			// Without the loaded detail there is nothing to repeal yet: TradeDetailHandler repeals
			// once it arrives, and a failed load makes the next tap load again.
			if (extras == null) {
				pendingSend = true;
				ToastUtil.show(this, "正在云同步数据...");
				return;
			}

			if (extras != null) {
				TransactionRecord transactionRecord = new TransactionRecord();
				transactionRecord.setCardNo(extras.getString("busicd"));
				transactionRecord.setExpiry(extras.getString("mchntnm"));
				transactionRecord.setTrack2(extras.getString("chnlusernm"));
				transactionRecord.setStatus(extras.getString("oriBusiCode"));
				transactionRecord.setMessage(extras.getString("oriClisn"));
				transactionRecord.setRespCode(extras.getString("txdtm"));
				transactionRecord.setMerchantId(extras.getString("sysSn"));
				transactionRecord.setBatchNo(extras.getString("card"));
				transactionRecord.setDate(extras.getString("amount"));
				transactionRecord.setRefNo(extras.getString("bank"));
				transactionRecord.setPin(extras.getString("termid"));
				transactionRecord.setAuthCode(extras.getString("cardExpire"));
				transactionRecord.setAmount(extras.getString("chnlsn"));
				transactionRecord.setCurrency(extras.getString("chnltm"));
				BaseApplication.merchantInfo = null;
				BaseApplication.merchantInfo = transactionRecord;
			}

			// chnltm goes both into the record's currency field and, here, into the trade day.
			String nn = extras.getString("chnltm");

			try {
				nowdate = dateFormat.parse(CommonUtils.getCurrentDate());
			} catch (ParseException e) {
				Logger.error(e);
			}
			try {
				tradedate = nn == null ? null : dateFormat.parse(nn);
			} catch (ParseException e) {
				Logger.error(e);
			}

			// A missing, unparsable or earlier trade day asks for confirmation through
			// RepealConfirmListener. A trade from today or later goes straight to RepealActivity
			// with type 6, after one more network check.
			if (tradedate == null || nowdate.after(tradedate)) {
				CommonUtils.showConfirmDialog(this,
						new RepealConfirmListener(this), "喵喵提示",
						getString(R.string.transaction_error), "取消",
						getString(R.string.continueString), true, true);
			} else {
				if (!CommonUtils.isNetworkAvailable(this))
					showDialog(1);
				else {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("type", 6);
					intent.putExtras(bundle);
					intent.setClass(this, RepealActivity.class);
					startActivity(intent);
				}
			}

		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only what == 1 is handled, and that case always finishes the activity. A record with
		// terminal "0" is refused; otherwise the row matching getTradeType is cancelled in
		// TradeDatabase, both refresh flags are raised, and MemberService starts with delHandler
		// 10. Returning false lets the Handler's own handleMessage run, which a plain Handler
		// leaves empty.
		switch (msg.what) {
		case 1:
			if (trade == null || trade.getTerminalNo() == null) {
				ToastUtil.show(this, "删除信息异常");
			} else if (trade.getTerminalNo().equals("0")) {
				ToastUtil.show(this, "刷卡交易，不能删除");
			} else {
				TradeDatabase.getInstance().cancelTradeById(trade.getTradeType());
				BaseApplication.needsRefresh = true;
				BaseApplication.tradeSummaryChanged = true;
				Intent intent=new Intent(QmmTradeDetailActivity.this,MemberService.class);
				intent.putExtra("delHandler", 10);
				startService(intent);
			}
			finish();
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onCreate(Bundle instance) {
		// The layout is set before BaseActivity.onCreate runs.
		setContentView(R.layout.activity_qmm_trade_detail);
		super.onCreate(instance);

		trade = (TradeRecord) getIntent().getSerializableExtra("bean");
		// Without a record the screen finishes at once, before any view or listener below is set
		// up.
		if (trade == null) {
			ToastUtil.show(QmmTradeDetailActivity.this, "数据为空");
			finish();
			return;
		}

		// 刷卡交易 terminal_no =0,单笔交易详细信息需要单独通过接口调取数据
		if (trade.getTerminalNo() != null && trade.getTerminalNo().equals("0")) {
			loadTradeData();
		}
		iconView = (ImageView) findViewById(R.id.bank_icon);

		/* 图片设置逻辑 */
		if (trade.getReferenceNo() != null && !trade.getReferenceNo().equals("")
				&& !trade.getReferenceNo().equals("null")) {
			// getReferenceNo must be numeric here, since parseInt throws otherwise; the drawable
			// is applied only when non-null.
			Drawable dra = CashPicChooseActivity.loadIconDrawable(this,
					Integer.parseInt(trade.getReferenceNo()));
			if (dra != null) {
				iconView.setBackgroundDrawable(dra);
			}
		} else {
			CashPicChooseActivity.loadIconDrawable(this,
					0);
		}

		if (trade.getReferenceNo() != null && !trade.getReferenceNo().equals("")
				&& !trade.getReferenceNo().equals("null")) {
			CashPicChooseActivity.loadIconDrawable(this,
					Integer.parseInt(trade.getReferenceNo()));
		}
		titleView = (TextView) findViewById(R.id.trade_detail_bank_number);
		if (trade.getCardNo() != null && !trade.getCardNo().equals("null")) {
			titleView.setText(trade.getCardNo());
		}
		amountView = (TextView) findViewById(R.id.tv_cashier_amount);
		if (trade.getBatchNo() != null && !trade.getBatchNo().equals("null")) {

			// getBatchNo holds the amount in cents, shown with the 元 suffix.
			amountView.setText(CommonUtils.formatCentsToAmount(trade
					.getBatchNo())
					+ "元");
		}
		statusView = (TextView) findViewById(R.id.trade_detail_time);
		if (trade.getDate() != null && (!trade.getDate().equals("null"))
				&& (!trade.getDate().equals(""))) {
			statusView.setText(getResources().getString(
					R.string.trade_detail_time, trade.getDate()));
		} else {
			// When there is no date, terminal "9" shows the expense label instead.
			if (trade.getTerminalNo() != null
					&& trade.getTerminalNo().equals("9")) {
				statusView.setText("支出");
			}

		}
		merchantView = (TextView) findViewById(R.id.tv_cashier_name);

		dateView = (TextView) findViewById(R.id.dd);

		serialView = (TextView) findViewById(R.id.ee);

		if (trade.getStatus() != null && !trade.getStatus().equals("null")) {
			merchantView.setText(trade.getStatus());
		}
		// The serial row and the tool background show only for terminal "0", while the delete
		// button shows only for other records, matching handleMessage's refusal to delete "0"
		// records.
		if (trade == null || trade.getTerminalNo() == null
				|| !trade.getTerminalNo().equals("0")) {
			findViewById(R.id.serial_number).setVisibility(View.GONE);
		} else {
			if (trade.getCardType() != null && !trade.getCardType().equals("null")) {
				serialView.setText("流水号：" + trade.getCardType());	
			}
		}

		findViewById(R.id.btn_tuipiao_action).setOnClickListener(
				new DetailActionClickListener(this));

		findViewById(R.id.qmm_add_tools).setOnClickListener(
				new ToggleClickListener(this));

		View toolBackground = findViewById(R.id.qmm_add_tools_background);
		if (trade == null || trade.getTerminalNo() == null
				|| !trade.getTerminalNo().equals("0")) {
			toolBackground.setVisibility(View.GONE);
		}

		Button clear_trade_record = (Button) findViewById(R.id.clear_trade_record);
		clear_trade_record
				.setOnClickListener(new DeleteRecordClickListener(this));
		if (trade == null || trade.getTerminalNo() == null
				|| !trade.getTerminalNo().equals("0")) {
			clear_trade_record.setVisibility(View.VISIBLE);
		}else {
			clear_trade_record.setVisibility(View.GONE);
		}

		ActionBar actionBar = getActionBar();
		actionBar.setCustomView(R.layout.title_bar_with_right);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		View v = actionBar.getCustomView();
		View closeButton = v.findViewById(R.id.title_bar_left);
		closeButton.setOnClickListener(new FinishClickListener(this));
		TextView titleView = (TextView) (v.findViewById(R.id.title_bar_text));
		titleView.setText("交易详情");
		findViewById(R.id.title_bar_right).setOnClickListener(new EditRecordClickListener(this));

		// Created last, with this activity as its Callback, so messages posted to it reach
		// handleMessage on the main thread.
		mainHandler = new Handler(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Field initializers run at construction, so both handlers exist before onCreate can call
	 * loadTradeData.
	 */
	private Handler dataHandler = new TradeDetailHandler(this);
	Handler smsHandler = new NetworkErrorHandler(this);
	Dialog progressDialog = null;
}
