/*
 * Records one income entry, either a new cash entry or a note on an existing card trade passed in
 * as the "tradeBean" extra. onCreate reads the intent, prefills and may lock the amount, and wires
 * the filter, memo autocomplete, money inputs, icon, date picker and action bar listeners, each
 * given this activity. commitRecord validates the amount and gross profit and fills a MerchantInfo
 * from the inputs; saveRecord then hands it to MemberService, flags shared data for refresh and
 * closes the screen. The date exists only as text in dateView: getSelectedDate parses it back and
 * commitRecord reformats it for storage.
 */
package cyrabex.qmm.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.widget.time.TimePickerDialog;
import com.widget.time.TimePickerOptions;
import app.login.R;
import app.login.SplashActivity;
import cyrabex.qmm.adapter.FilterableTextAdapter;
import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.ToggleItem;
import cyrabex.qmm.object.MerchantInfo;
import cyrabex.qmm.services.MemberService;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.ToastUtil;
import cyrabex.qmm.view.FilterView;
import cyrabex.qmm.view.KeyboardLayout;
import cyrabex.qmm.view.MoneyTextWithExtra;
import cyrabex.qmm.view.MoneyTouchFoucusLayout;

public class CashRecordActivity extends BaseActivity {
	FilterView filterView;
	/**
	 * Raw list from the data engine; markFilterSelected casts each element to ToggleItem, so it
	 * must hold only ToggleItem objects.
	 */
	ArrayList filterItems;
	private KeyboardLayout keyboardLayout;

	private ImageButton backButton;
	
	EditText remarkInput;

	private TextView grossProfitLabel;
	private TextView amountLabel;
	MoneyTextWithExtra amountInput;
	MoneyTextWithExtra grossProfitInput;

	private View dateRowView;
	private TextView dateView;

	private MoneyTouchFoucusLayout amountTouchLayout;
	private MoneyTouchFoucusLayout grossProfitTouchLayout;

	View filterPanel;

	View timePickerView;
	private ImageView iconView;
	/**
	 * Index of the chosen icon as text, stored in the record's remark field; it stays "0" until a
	 * pick arrives in onActivityResult.
	 */
	String iconIndex = "0";
	AutoCompleteTextView memoInput;
	private ArrayList memoHistory;

	private TimePickerDialog timePicker;

	Pattern separatorPattern;
	Matcher matcher;

	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat chineseDateFormat = new SimpleDateFormat(
			"yyyy年M月dd日 HH:mm:ss");
	private Calendar calendar;
	FilterableTextAdapter memoAdapter;

	String tradeType;
	String orderId;
	/**
	 * Non-null only when the screen was opened with a card trade. Its values prefill the form, and
	 * onBackPressed saves it unchanged.
	 */
	MerchantInfo tradeBean;
	
	private int amount;
	private String remark;
	/**
	 * Built by commitRecord once the amount passes its check but before the profit checks, so a
	 * rejected profit still leaves a fresh, partly filled object here.
	 */
	MerchantInfo pendingTrade;
	
	private RadioGroup typeGroup;
	
	
	Animation slideInAnimation;
	
	Animation slideOutAnimation;
	
	/**
	 * In mode 0, commitRecord validates and stores the gross profit and marks the record "1"; any
	 * other value skips the profit field and marks it "9".
	 */
	int mode = 0;

	/**
	 * 获取选取日期的Date表达形式
	 */
	final Date getSelectedDate() {
		// Parses the shown text with the same pattern that wrote it, so the round trip keeps
		// seconds. Text that does not match yields null after a printed trace.
		String dateTex = dateView.getText().toString();
		Date date = null;
		try {
			date = chineseDateFormat.parse(dateTex);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}

	/**
	 * Static bridge to the private saveRecord that takes the activity explicitly.
	 */
	static void saveTrade(CashRecordActivity activity, MerchantInfo tradebean) {
		activity.saveRecord(tradebean);
	}

	private void saveRecord(MerchantInfo tradebean) {
		// The record goes to MemberService in the intent extras with delHandler 1. The two
		// BaseApplication flags mark shared data and trade totals as changed, and then every
		// activity except the payment one is finished along with this one.
		Intent memberIntent = new Intent(this, MemberService.class);
		memberIntent.putExtra("tradebean", tradebean);
		memberIntent.putExtra("delHandler", 1);
		startService(memberIntent);
		ToastUtil.show(this, "记账成功！");
		BaseApplication.needsRefresh = true;
		BaseApplication.tradeSummaryChanged = true;
		BaseApplication.instance.finishActivitiesExceptPayment();
		finish();
	}

	/**
	 * 校验输入的金额和毛利，组装记账数据并保存
	 */
	static void commitRecord(CashRecordActivity activity) {
		// An empty amount or a lone decimal point is rejected first, since either would make
		// Float.parseFloat fail in the profit comparison below.
		String amountText = activity.amountInput.getText().toString();
		if (!amountText.equals("") && !amountText.equals(".")) {
			activity.pendingTrade = new MerchantInfo();
			String remarkText = activity.remarkInput.getText().toString();
			String profitText = activity.grossProfitInput.getText().toString();
			// A lone "." profit is caught here only in mode 0. An empty profit is allowed and
			// skips the comparison below through its length check.
			if (activity.mode == 0 && profitText != null && profitText.equals(".")) {
				ToastUtil.show(activity, "毛利输入有误");
			} else if (amountText.length() > 0 && profitText.length() > 0
					&& Float.parseFloat(profitText) > Float.parseFloat(amountText)) {
				// Reached when the profit exceeds the amount: for example, amount "10" with profit
				// "12.5" gives 12.5 > 10.0. Equal values go on to the save branch.
				ToastUtil.show(activity, "喵~输入毛利有误");
			} else {
				String userId = BaseApplication.dataEngine.getUserId();
				// MerchantInfo fields are reused for this record: remark holds the icon index,
				// email the profit text, terminalId the selected account, merchantId the user id
				// and address the amount converted by yuanToFen.
				activity.pendingTrade.setRemark(activity.iconIndex);
				if (activity.mode == 0) {
					activity.pendingTrade.setEmail(profitText);
				}
				activity.pendingTrade.setTerminalId(BaseApplication.getSelectedAccount());
				activity.pendingTrade.setMerchantId(userId);
				if (amountText != null) {
					activity.pendingTrade.setAddress(new StringBuilder(String.valueOf(
							CommonUtils.yuanToFen(amountText))).toString());
				}
				if (activity.orderId != null) {
					activity.pendingTrade.setBankAccount(activity.orderId);
				}
				activity.pendingTrade.setMerchantName(remarkText);
				// The type code is stored in phone: "0" for a card trade, otherwise "1" in mode 0
				// and "9" in any other mode.
				if (activity.tradeType.equals("card")) {
					activity.pendingTrade.setBankAccount(activity.orderId);
					activity.pendingTrade.setPhone("0");
				} else if (activity.mode == 0) {
					activity.pendingTrade.setPhone("1");
				} else {
					activity.pendingTrade.setPhone("9");
				}
				activity.pendingTrade.setStatus(1);
				activity.pendingTrade.setCardHolder(activity.memoInput.getText().toString());
				// The displayed date text is parsed and rewritten in the yyyy-MM-dd HH:mm:ss
				// pattern for storage in bankCode.
				Date date = activity.getSelectedDate();
				activity.pendingTrade.setBankCode(activity.dateFormat.format(date));
				activity.saveRecord(activity.pendingTrade);
			}
		} else {
			ToastUtil.show(activity, "请输入收入金额");
		}
	}

	public final void markFilterSelected(String filterResult) {
		// Turns on every item whose label equals the result, so duplicate labels are all enabled.
		// Items with a null label are skipped, and nothing is turned off here.
		for (int i = 0; i < this.filterItems.size(); i++) {
			ToggleItem item = (ToggleItem) this.filterItems.get(i);

			if (item.getLabel() == null) {
				continue;
			}

			if (item.getLabel().equals(filterResult)) {
				item.setEnabled(true);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 10 answered with result 100 is handled. For "which" 7, mod7.png is shown
		// and iconIndex becomes "7"; a missing extra falls back to index 0.
		if ((requestCode == 10)
				&& (resultCode == 100)) {
			int index = data.getIntExtra("which", 0);
			Bitmap bitmap = CashPicChooseActivity
					.loadIconBitmap(CashRecordActivity.this, index);
			
			iconView.setImageBitmap(bitmap);
			iconIndex = new StringBuilder(String.valueOf(index)).toString();
		}
	}

	@Override
	public void onBackPressed() {
		// Visibility 0 is View.VISIBLE and 8 is View.GONE, so an open filter panel absorbs the
		// back press. Otherwise the screen closes normally and a passed-in card trade is saved as
		// it arrived.
		if (this.filterPanel.getVisibility() == 0) {
			this.filterPanel.setVisibility(8);
		} else {
			super.onBackPressed();
			
			if (tradeBean != null)
				saveRecord(tradeBean);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash);
		
		// An account id of "-1" sends the user back to the splash screen, and the early return
		// skips all view setup below.
		if(BaseApplication.getSelectedAccount().equals("-1")) {
			BaseApplication.instance.finishAllActivities();
			Intent intent = new Intent(this, SplashActivity.class);
			startActivity(intent);
			return;
		}
		
		tradeBean = null;
		tradeBean = (MerchantInfo) getIntent().getSerializableExtra("tradeBean");
		tradeType = getIntent().getStringExtra("qmmTradeType");
		amount = getIntent().getIntExtra("amt", 0);
		
		// A passed-in card trade overrides the extras: its address is parsed as the amount in
		// cents, the type becomes "card", and its bank account and merchant name become the order
		// id and remark.
		if (tradeBean != null) {
			amount = Integer.parseInt(tradeBean.getAddress());
			tradeType = "card";
			orderId = tradeBean.getBankAccount();
			remark = tradeBean.getMerchantName();
		}
		
		
		
		/*
		 * 初始化筛选视图
		 */
		filterItems = BaseApplication.dataEngine.getSubLabels();

		filterView = (FilterView) findViewById(R.id.filter_view);
		filterView.resetTextSize();
		filterView.clearNormalColor();
		filterView.setSelectedColor(getResources().getColor(
				R.color.aqua_marine_light));
		filterView.setLargeHorizontalSpacing();
		filterView.setLargeVerticalSpacing();

		filterView.setOnItemSelectedListener(new FilterChangeListener(this));

		filterView.setItems(filterItems);

		//初始化备注控件
		memoHistory = BaseApplication.dataEngine.getLabelNames();

		memoInput = (AutoCompleteTextView) findViewById(R.id.memo);
		memoInput.addTextChangedListener(new MemoTextWatcher(this));
		memoAdapter = new FilterableTextAdapter(CashRecordActivity.this,
				memoHistory);
		memoInput.setAdapter(memoAdapter);

		memoInput.setThreshold(1);

		grossProfitLabel = (TextView) findViewById(R.id.gross_profit_label);
		amountLabel = (TextView) findViewById(R.id.amount_label);
		

		grossProfitInput = (MoneyTextWithExtra) findViewById(R.id.gross_profit);
		grossProfitInput.setExtraView(amountLabel);

		amountInput = (MoneyTextWithExtra) findViewById(R.id.amount);
		amountInput.setExtraView(grossProfitLabel);
		amountInput.requestFocus();

		amountTouchLayout = (MoneyTouchFoucusLayout) findViewById(R.id.amount_layout);
		amountTouchLayout.setInput(amountInput);

		grossProfitTouchLayout = (MoneyTouchFoucusLayout) findViewById(R.id.gross_profit_layout);
		grossProfitTouchLayout.setInput(grossProfitInput);
		
		remarkInput = (EditText) findViewById(R.id.remark);
		
		iconView = (ImageView) findViewById(R.id.icon);
		iconView.setOnClickListener(new IconClickListener(this));
		
		// A nonzero amount from the intent or card trade is shown formatted, and the field is made
		// unclickable and unfocusable so it cannot be edited.
		if (amount != 0) {
			String amountStr = CommonUtils.formatCentsToAmount(new StringBuilder(String.valueOf(amount)).toString());
			amountInput.setText(amountStr);
			amountInput.setClickable(false);
			amountInput.setFocusable(false);
			amountInput.setFocusableInTouchMode(false);
		}
		
		if (remark!= null && !remark.equals("")){
			remarkInput.setText(remark);
		}
		
		typeGroup = (RadioGroup) findViewById(R.id.type_group);
		
		typeGroup.setOnCheckedChangeListener(new TypeCheckedListener(this));
		
		dateView = (TextView) findViewById(R.id.date);
		calendar = Calendar.getInstance();
		// The date row starts at the current time, written with chineseDateFormat so that
		// getSelectedDate can parse it back.
		dateView.setText(chineseDateFormat.format(calendar.getTime()));
		
		dateRowView = findViewById(R.id.date_row);
		dateRowView.setOnClickListener(new DateRowClickListener(this));
		
		filterPanel = findViewById(R.id.filter_panel);

		slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in);
		slideOutAnimation = AnimationUtils
				.loadAnimation(this, R.anim.slide_out);

		slideInAnimation.setAnimationListener(new SlideInListener(this));

		amountInput.setOnFocusChangeListener(new AmountFocusListener(this));
		grossProfitInput
				.setOnFocusChangeListener(new GrossProfitFocusListener(this));
		remarkInput.setOnFocusChangeListener(new RemarkFocusListener(this));

		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(new BackClickListener2(this));

		slideOutAnimation
				.setAnimationListener(new SlideOutListener(this));

		// Parsing the text just written syncs calendar with the shown value; the hour and minute
		// taken from it seed the time picker.
		Date date = getSelectedDate();
		calendar.setTime(date);
		// timePickerView and filterPanel refer to the same filter_panel view, so hiding
		// filterPanel below and in onBackPressed also hides the view handed to the picker.
		timePickerView = this.findViewById(R.id.filter_panel);
		TimePickerOptions options = new TimePickerOptions(this);

		timePicker = new TimePickerDialog(timePickerView, dateView);
		timePicker.options = options.build();

		int hour = this.calendar.get(Calendar.HOUR_OF_DAY);
		int minute = this.calendar.get(Calendar.MINUTE);
		timePicker.setTime(date, hour, minute);

		filterPanel.setVisibility(View.INVISIBLE);
		
		// Card trades hide the type choice, since the record's type code is then fixed to "0".
		if (tradeType != null && tradeType.equals("card")) {
			typeGroup.setVisibility(View.GONE);
		}
		

		keyboardLayout = (KeyboardLayout) findViewById(R.id.keyboard);

		this.memoInput.setOnItemClickListener(new MemoItemClickListener(this));
		this.keyboardLayout.setKeyboardListener(new KeyboardListener(this));

		ActionBar actionBar = getActionBar();
		actionBar.setCustomView(R.layout.actionbar_close);

		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		View customView = actionBar.getCustomView();
		customView.findViewById(R.id.cancel_button).setOnClickListener(
				new ActionBarCloseListener(this));
		TextView titleView = (TextView) customView.findViewById(R.id.title);
		
		if (tradeType.equals("card")) {
			titleView.setText("添加刷卡备注");
		} else {
			titleView.setText("记一笔");
		}
		
		this.findViewById(R.id.add_note).setOnClickListener(
				new NoteClickListener(this));

		separatorPattern = Pattern.compile("，");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
