/*
 * Shows the outcome of a card trade (type 1) or a refund (type 6) using the shared trade held in
 * BaseApplication.merchantInfo. onCreate reports elapsed trade time on a background thread and
 * fills in the title, amount and merchant text. It shows one button layout chosen by type, may ask
 * for a receipt to be sent to a contact, and may open the certificate preview. Button clicks
 * either hand a trade bean to MemberService and close the trade screens, or, for an external
 * caller, write a share link into externalOrder. onDestroy clears merchantInfo, so every click
 * path depends on the activity still being alive.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import app.login.R;
import cyrabex.qmm.certificateupload.CertificatePreviewActivity;
import cyrabex.qmm.database.TradeDatabase;
import cyrabex.qmm.model.share.ItemInfo;
import cyrabex.qmm.model.trade.SendReceiptRequest;
import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.MerchantInfo;
import cyrabex.qmm.services.MemberService;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.ToastUtil;

/**
 * 交易结果Activity，包括交易成功、退款成功
 */
public class SuccessResultActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleText;
	private int type;
	/**
	 * Used only by buildTradeBean, which runs from onClick on the UI thread.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private LinearLayout singleLayout;
	private LinearLayout refundLayout;
	private String contactString;

	/**
	 * Receives the result of the SendReceiptRequest started in onCreate.
	 */
	private Handler resultHandler = new SuccessResultHandler(this);

	/**
	 * Emits digits least significant first, so 60 gives 60%52=8 ('i'), then 60/52=1 ('b'), result
	 * "ib"; zero gives "a". A negative input skips the loop and reaches substring with a negative
	 * index, so callers must pass a value that is zero or more.
	 */
	private static String toBase52(long ten) {
		String alphabet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		int base = alphabet.length();

		List<Integer> ans = new ArrayList<Integer>();

		while (ten >= base) {
			ans.add((int) (ten % base));
			ten = ten / base;
		}
		ans.add((int) ten);
		String result = "";

		for (int i = 0; i < ans.size(); i++) {
			int curInt = ans.get(i);
			result += alphabet.substring(curInt, curInt + 1);
		}
		return result;
	}

	/**
	 * Both totals are the string "0" and the status is 1. The address comes from
	 * merchantInfo.getDate() without a null check, so merchantInfo must be set even though the two
	 * lines above guard it.
	 */
	private MerchantInfo buildTradeBean() {
		String bSerial = BaseApplication.merchantInfo != null ? BaseApplication.merchantInfo.getRespCode()
				: "";
		String nSerial = BaseApplication.merchantInfo != null ? BaseApplication.merchantInfo.getMerchantId()
				: "";

		String backupSn = BaseApplication.merchantInfo.getDate();
		String totalamount = "0";
		String debitamount = "0";

		MerchantInfo bean = new MerchantInfo();
		bean.setRemark(totalamount);
		bean.setEmail(debitamount);
		bean.setAddress(backupSn);
		bean.setMerchantId(BaseApplication.instance.merchantData.getUserId());
		bean.setBankCode(bSerial);
		bean.setPhone(debitamount);
		bean.setBankAccount(nSerial);
		bean.setTerminalId(BaseApplication.getSelectedAccount());
		String note = "一笔刷卡交易";
		bean.setMerchantName(note);
		bean.setPhone("0");
		bean.setStatus(1);
		// The later setBankCode and setPhone calls win, so the bean carries the current time and
		// type "0", not the trade time of the reply.
		bean.setBankCode(dateFormat.format(new Date()));
		return bean;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 再来一笔
		case R.id.payagain_btn: {
			// For another app the button hands the result and the receipt link back to it instead.
			if (!BaseApplication.isExternalCall) {
				// 将交易记录传给 MemService
				MerchantInfo bean = buildTradeBean();
				// The same "tradebean" and delHandler=1 extras are used by the refund path, so
				// MemberService receives both kinds of record through one contract.
				Intent intent = new Intent(SuccessResultActivity.this,
						MemberService.class);
				intent.putExtra("tradebean", bean);
				intent.putExtra("delHandler", 1);
				startService(intent);
				BaseApplication.needsRefresh = true;
				BaseApplication.needsSync = true;
				// The break below also reaches the finishActivitiesExceptPayment call after the
				// switch, so it runs twice on this path.
				BaseApplication.instance.finishActivitiesExceptPayment();
				finish();
			} else {
				if (BaseApplication.externalOrder == null){
					BaseApplication.externalOrder = new ItemInfo();
				}
				if(BaseApplication.merchantInfo != null){
					String str1 = BaseApplication.merchantInfo.getMerchantId();
					if(str1 != null && !str1.equals("")){
						// Long.parseLong needs a numeric merchant id, or it throws; for example,
						// id "60" yields the path segment "ib".
						String StrNSerial = "https://share.example/p/" + toBase52(Long.parseLong(str1));
						String str2 = BaseApplication.merchantInfo.getMessage();
						if(str2 != null && !str2.equals("")){
							// The message must have at least four characters, or substring gets a
							// negative start; only its last four are appended after a slash.
							String shorStr = str2.substring(str2.length() - 4);
							String finalStr = StrNSerial + "/" + shorStr;
							BaseApplication.externalOrder.setLabel(finalStr);
						}
					}
				}
				// The return skips the finishActivitiesExceptPayment call after the switch;
				// finishTradeActivities closes the screens instead.
				BaseApplication.externalOrder.setSequence(0);
				BaseApplication.instance.finishTradeActivities();
				return;
			}
			break;
		}

		// 刷新交易状态
		case R.id.refundpay_btn: {
			// Drops fast repeated taps so the same refund record is not sent twice.
			if (CommonUtils.isRepeatedClick())
				return;
			String swipeCardSerial = BaseApplication.lastTradeNo;
			MerchantInfo bean = null;
			// With no trade number, bean stays null, so the user sees this toast and then the "not
			// found" toast below.
			if(swipeCardSerial == null || swipeCardSerial.equals("")){
				ToastUtil.show(SuccessResultActivity.this,
						"流水号没有查到！！！");
			}else{
			String tradeNo = BaseApplication.merchantInfo.getDate();
			
			// Looks up the stored trade by merchantInfo.getDate(), the last trade number and the
			// selected account; a miss leaves bean null.
			bean = TradeDatabase.getInstance().queryTrade(tradeNo, swipeCardSerial, BaseApplication.getSelectedAccount());
			}
			
			if(bean == null){
				ToastUtil.show(SuccessResultActivity.this,
						"数据库中未找到数据");
			}else{
				// The stored record is sent with status 4, unlike the status 1 bean built for a
				// new trade.
				bean.setStatus(4);
				// 将交易记录传给 MemService
				Intent intent = new Intent(SuccessResultActivity.this,
						MemberService.class);
				intent.putExtra("tradebean", bean);
				intent.putExtra("delHandler", 1);
				startService(intent);
				BaseApplication.needsRefresh = true;
				BaseApplication.needsSync = true;
				BaseApplication.instance.finishActivitiesExceptPayment();
				finish();
			}
			break;
		}
		// 现金记录
		case R.id.cash_record: {
			Intent intent = new Intent(SuccessResultActivity.this,
					CashRecordActivity.class);
			// A freshly built bean is passed, and the return leaves the trade screens open so the
			// user can come back here.
			intent.putExtra("tradeBean", buildTradeBean());
			startActivity(intent);
			return;
		}
		default:
			return;
		}
		BaseApplication.instance.finishActivitiesExceptPayment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.trade_result);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Elapsed milliseconds since tradeStartTime; t2/1000 truncates, so 45500 ms is reported as
		// "45s".
		long t2 = System.currentTimeMillis() - BaseApplication.tradeStartTime;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject
					.put("transaction_total_time", String.valueOf(t2 / 1000) + "s");
			jsonObject.put("networkmode", CommonUtils.getNetworkType(this));
			jsonObject.put("userid", BaseApplication.instance.merchantData.getUserId());
			final byte[] message = jsonObject.toString().getBytes();
			// The upload runs off the UI thread, and any failure while building the JSON is
			// silently ignored.
			Thread thread = new Thread(new TransactionTimeUploadRunnable(this, message));
			thread.start();
		} catch (Exception e) {
		}
		// The three thresholds are cumulative, so a 61000 ms trade logs all three lines.
		if (t2 > 30000){
			Logger.debug("SWIPE_CARD_BEYOND_THIRTY");
		}

		if (t2 > 45000){
			Logger.debug("SWIPE_CARD_BEYOND_FORTY_FIVE");
		}

		if (t2 > 60000){
			Logger.debug("SWIPE_CARD_BEYOND_SIXTY");
		}
		
		contactString = getIntent().getStringExtra("contactString");
		singleLayout = (LinearLayout) findViewById(R.id.singlepay_btn_layout);
		refundLayout = (LinearLayout) findViewById(R.id.refund_btn_layout);
		singleLayout.setVisibility(View.GONE);
		refundLayout.setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.title_txt);

		// getExtras() must not be null; a missing "type" reads as 0, which leaves both button
		// layouts hidden and no title set.
		type = getIntent().getExtras().getInt("type");
		
		//现金记录
		findViewById(R.id.cash_record).setOnClickListener(this);
		
		// isypay时按钮面板居中
		if(BaseApplication.isExternalCall){
			((LinearLayout) findViewById(R.id.button_panel)).setGravity(Gravity.CENTER);
		}
		
		// The value from getDate() is what gets shown as the amount, formatted as cents by
		// formatCentsToAmount.
		String amount = BaseApplication.merchantInfo.getDate();
		

		String phone = BaseApplication.merchantInfo.getPhone();
		String merchantName = null;
		// A phone that is blank or only whitespace falls back to getExpiry() for the merchant
		// line.
		if (phone != null && !phone.trim().equals("")) {
			merchantName = phone;

		} else {
			merchantName = BaseApplication.merchantInfo.getExpiry();
		}
		TextView merchantText = (TextView) findViewById(R.id.merchantinfo_txt);
		merchantText.setText(getString(R.string.merchant_phone_string,
				merchantName));
		/**
		 * type 1：刷卡交易 6：退款交易
		 */
		if (type == 1) {

			titleText.setText(getString(R.string.tradesuccess,
					getString(R.string.sellername)));
			TextView amountTxt = (TextView) findViewById(R.id.amount_txt);
			amountTxt.setText(getString(R.string.singletrade_amount,
					CommonUtils.formatCentsToAmount(amount)));
		} else if (type == 6) {
			// Refunds always center the button panel, whether or not the call is external.
			titleText.setText(getString(R.string.tradesuccess2,
					getString(R.string.sellername)));
			TextView amountTxt = (TextView) findViewById(R.id.amount_txt);
			amountTxt.setText(getString(R.string.refund_trade_amount,
					CommonUtils.formatCentsToAmount(amount)));
			((LinearLayout) findViewById(R.id.button_panel)).setGravity(Gravity.CENTER);
		}
		switch (type) {
			case 1: {
				singleLayout.setVisibility(View.VISIBLE);
				((Button) findViewById(R.id.payagain_btn))
						.setOnClickListener(this);

				if(BaseApplication.merchantInfo != null){
					// Signed merchants see the next_trade label on the same button; its click
					// behaviour does not change.
					if(BaseApplication.merchantInfo.isSigned()){
						((Button) findViewById(R.id.payagain_btn))
							.setText(this.getResources().getString(R.string.next_trade));
					}
				}
				break;
			}
			case 6: {
				refundLayout.setVisibility(View.VISIBLE);
				((Button) findViewById(R.id.refundpay_btn))
						.setOnClickListener(this);
				break;
			}
		}
		
		Logger.debug("contactString:" + contactString);
		// A receipt is requested only when a contact was passed in; busicd is null for types other
		// than 1 and 6, and request errors are ignored.
		if (contactString != null && !contactString.equals("")) {
			String busiCd = null;
			if(type == 1){
				busiCd = "000000";
			}else if(type == 6){
				busiCd = "201000";
			}
			
			try {
				final Bundle bundle = new Bundle();
				bundle.putString("busicd", busiCd);
				bundle.putString("syssn", BaseApplication.merchantInfo.getMerchantId());
				bundle.putString("contact", contactString);
				new SendReceiptRequest().request(bundle, resultHandler);
			} catch (Exception e) {
			}
		}
		
		if(type == 1){
			if( BaseApplication.merchantInfo != null && BaseApplication.merchantInfo.getDate() != null){
				String certStatus = BaseApplication.merchantInfo.getExtra();
				// The certificate counts as missing when extra is null, empty, "02" or "03"; only
				// then is the amount compared with maxTotal.
				boolean certification = !(certStatus == null || certStatus.equals("") || certStatus.equals("02") || certStatus.equals("03"));
				// The amount must parse as a long, or parseLong throws here; a larger value opens
				// the certificate preview on top of this screen.
				if( !certification && Long.parseLong(BaseApplication.merchantInfo.getDate()) > BaseApplication.maxTotal){
					startActivity(new Intent(SuccessResultActivity.this, CertificatePreviewActivity.class));
				}
			}
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared trade; buildTradeBean and the click handlers dereference merchantInfo,
		// so they must not run after this.
		BaseApplication.merchantInfo = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super.onKeyDown skips the Activity's default back
		// handling, so leaving this screen is left to its buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
