/*
 * Amount keypad for collecting a card payment. Digits build three text parts: an integer part of
 * up to six digits, one tenths digit and one cents digit. The inputState field picks the part that
 * receives the next digit, and editState picks the part that backspace clears. Key listeners call
 * the static helpers. A successful result with request code 1 turns the parts into cents and opens
 * the reader screen. The headset receiver is registered in onResume and unregistered in onPause,
 * and the parts and states are copied to BaseApplication on every pause.
 */
package cyrabex.qmm.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.login.R;
import cyrabex.qmm.model.share.TransactionRecord;
import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.Logger;

public class AcquiringActivity extends BaseActivity{

	protected SharedPreferences prefs;
	// Button one
	private Button button1;
	// Button two
	private Button button2;
	// Button three
	private Button button3;
	// Button four
	private Button button4;
	// Button five
	private Button button5;
	// Button six
	private Button button6;
	// Button seven
	private Button button7;
	// Button eight
	private Button button8;
	// Button nine
	private Button button9;
	// Button zero
	private Button button0;
	
	// 显示金额
	TextView amountText;
	// Button clear
	private Button clearButton;
	// Button start swipe
	private ImageButton touchButton;
	// BottomBar layout
	LinearLayout bottomLayout;
	// AmountLayout
	private RelativeLayout amountLayout;
	
	/**
	 * Amount kept as text parts and shown as integerPart + "." + decimalPart + centPart; for
	 * example "12", "3", "5" displays 12.35.
	 */
	String integerPart = "0";
	String decimalPart = "0";
	String centPart = "0";
	String displayAmount = "";
	
	/**
	 * Shown or hidden by the headset receiver as a reader is plugged in or removed.
	 */
	ImageView readerIcon;
	private AcquiringActivity$ReaderStatusReceiver readerReceiver = new AcquiringActivity$ReaderStatusReceiver();
	
	/**
	 * startDeleteRepeat starts its poll thread only while this is true.
	 */
	boolean ready;
	
	/**
	 * Part that takes the next digit: 1 integer, 2 tenths, 3 cents. In state 0 appendDigit changes
	 * nothing and only redraws the amount.
	 */
	int inputState = 1;
	/**
	 * Part the next delete clears: 0 means the integer part is down to one digit, 1 integer, 2
	 * tenths, 3 cents.
	 */
	int editState = 1;
	
	/**
	 * Set to true in onDestroy.
	 */
	boolean destroyed = false;
	
	/**
	 * Passed to the background job posted by startCollect; deleteLastDigit also sends it message 8
	 * after changing the amount.
	 */
	Handler handler = new AcquiringHandler(this);
	
	private View.OnClickListener layoutClickListener = new AcquiringCollectClickListener(this);
	
	/**
	 * Each digit button gets its own listener that carries its digit as a string.
	 */
	private View.OnClickListener createKeyListener(String tag) {
		return new InputAmountClickListener(this, tag);
	}
	
	static void doNothing() {
	}
	
	/**
	 * Starts the reader screen with type 1 and the icon title flag. It then replaces the shared
	 * merchantInfo with a new record whose date field holds the amount in cents as text, so 1235
	 * is stored as "1235".
	 */
	private void openReader(int amount) {
		Intent intent = new Intent();
		intent.setClass(this, ReaderActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		bundle.putBoolean("needIconTitle", true);		
		
		intent.putExtras(bundle);
		startActivity(intent);
		BaseApplication.merchantInfo = null;
		BaseApplication.merchantInfo = new TransactionRecord();
		BaseApplication.merchantInfo.setDate(String.valueOf(amount));
	}
	
	/**
	 * Static bridge so the listener classes can reach the private openReader.
	 */
	static void openReaderFor(AcquiringActivity activity, int amount) {
		activity.openReader(amount);
	}
	
	// Appends a typed digit to the part of the amount currently being edited
	static void appendDigit(AcquiringActivity activity, String digit) {
		switch (activity.inputState) {
		case 1:
			// A lone "0" is replaced instead of extended, so typing 5 gives "5". This branch
			// leaves editState unchanged.
			if (activity.integerPart.equalsIgnoreCase("0")) {
				activity.integerPart = digit;
				break;
			}
			// Digits past the sixth are dropped without notice, but editState is still set to 1.
			if (activity.integerPart.length() < 6) {
				activity.integerPart = activity.integerPart + digit;
			}
			activity.editState = 1;
			break;
		// The first digit after the decimal key fills the tenths place and moves input on to
		// cents.
		case 2:
			activity.decimalPart = digit;
			activity.editState = 2;
			activity.inputState = 3;
			break;
		case 3:
			// A nonzero cents digit is stored and input closes with state 0. A zero also closes
			// input, except when the amount is still 0.00; then input stays on cents so a nonzero
			// digit can still follow.
			if (!digit.equals("0")) {
				activity.centPart = digit;
			} else if (activity.integerPart.equals("0") && activity.decimalPart.equals("0")) {
				activity.editState = 3;
				break;
			}
			activity.inputState = 0;
			activity.editState = 3;
			break;
		default:
			break;
		}
		// The display is rebuilt on every call, even when the digit was ignored.
		activity.displayAmount = activity.integerPart + "." + activity.decimalPart + activity.centPart;
		activity.amountText.setText(activity.displayAmount);
	}

	/**
	 * Returns to 0.00 with input on the integer part. The copies saved in BaseApplication are left
	 * unchanged.
	 */
	private void resetAmount()
	{
		amountText.setText("0.00");
		integerPart = "0";
		decimalPart = "0";
		centPart = "0";
		inputState = 1;
		editState = 1;
	}
	
	/**
	 * No network shows dialog 1. A userMode other than 3 shows a login-required confirm. Otherwise
	 * background job 5 is posted with this handler, but only when a current activity exists; if
	 * none exists, nothing happens.
	 */
	static void startCollect(AcquiringActivity activity) {
		if (!CommonUtils.isNetworkAvailable(activity)) {
			activity.showDialog(1);
		} else if (BaseApplication.instance.userMode != 3) {
			CommonUtils.showConfirmDialog(activity, new LoginRequiredListener(activity),
					activity.getResources().getString(R.string.sweet_tips_1), "", "", "", false, false);
		} else if (BaseApplication.currentActivity != null) {
			BaseApplication.currentActivity.runInBackground(activity.handler, 5);
		}
	}
	
	static void vibrate(AcquiringActivity activity) {
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		// The pattern waits 10 ms, then vibrates for 30 ms; a repeat index of -1 plays it once.
		vibrator.vibrate(new long[]{10L, 30L}, -1);
	}
	
	static void startDecimalInput(AcquiringActivity activity) {
		// Sets the next digit to go into tenths without checking the current state.
		activity.inputState = 2;
	}
	
	static void startDeleteRepeat(AcquiringActivity activity) {
		// Each call starts a separate new thread while ready is true.
		if (activity.ready) {
			new Thread(new AcquiringPollTask(activity)).start();
		}
	}
	
	// Removes the last entered digit of the amount
	static void deleteLastDigit(AcquiringActivity activity) {
		switch (activity.editState) {
		// The integer part has a single digit left, so it becomes "0".
		case 0:
			activity.integerPart = "0";
			activity.editState = 0;
			break;
		case 1:
			activity.editState = 1;
			// Going from two digits to one sets editState to 0, so the next delete zeroes the
			// part: "12" becomes "1" with state 0.
			if (activity.integerPart.length() == 2) {
				activity.editState = 0;
			}
			if (activity.integerPart.length() > 1) {
				activity.integerPart = activity.integerPart.substring(0, activity.integerPart.length() - 1);
			} else {
				activity.integerPart = "0";
				activity.editState = 0;
			}
			// Input always returns to the integer part, which also cancels a decimal key pressed
			// before any tenths digit.
			activity.inputState = 1;
			break;
		// Clears tenths, hands deletion back to the integer part and reopens input on tenths.
		case 2:
			Logger.info("");
			activity.decimalPart = "0";
			activity.editState = 1;
			activity.inputState = 2;
			break;
		// Clears cents and reopens input on cents: 12.35 becomes 12.30, and the next digit
		// replaces the cents.
		case 3:
			Logger.info("");
			activity.centPart = "0";
			activity.editState = 2;
			activity.inputState = 3;
			break;
		default:
			break;
		}
		// Only displayAmount changes here; the text view is not set directly, and message 8 goes
		// to the handler instead.
		activity.displayAmount = activity.integerPart + "." + activity.decimalPart + activity.centPart;
		activity.handler.sendEmptyMessage(8);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK)
			{
				// Converts to cents: "12", "3", "5" gives 12*100 + 3*10 + 5 = 1235. With at most
				// six integer digits, the largest value is 99,999,999, which fits in an int.
				int amount = Integer.parseInt(integerPart) * 100 + Integer.parseInt(decimalPart) * 10 + Integer.parseInt(centPart);
				openReader(amount);
			}
			break;
		}

	}
	
	/**
	 * On create activity 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.home_acquiring_activity);

		// The italic font is used for the keys and the regular font for the amount.
		Typeface tagFont = Typeface.createFromAsset(getAssets(), "Roboto_LightItalic.ttf");
		Typeface valueFont = Typeface.createFromAsset(getAssets(), "Roboto_Regular.ttf");

		button1 = (Button) findViewById(R.id.button_one_acquiring_activity);
		button1.setTypeface(tagFont);
		button2 = (Button) findViewById(R.id.button_two_acquiring_activity);
		button2.setTypeface(tagFont);
		button3 = (Button) findViewById(R.id.button_three_acquiring_activity);
		button3.setTypeface(tagFont);
		button4 = (Button) findViewById(R.id.button_four_acquiring_activity);
		button4.setTypeface(tagFont);
		button5 = (Button) findViewById(R.id.button_five_acquiring_activity);
		button5.setTypeface(tagFont);
		button6 = (Button) findViewById(R.id.button_six_acquiring_activity);
		button6.setTypeface(tagFont);
		button7 = (Button) findViewById(R.id.button_seven_acquiring_activity);
		button7.setTypeface(tagFont);
		button8 = (Button) findViewById(R.id.button_eight_acquiring_activity);
		button8.setTypeface(tagFont);
		button9 = (Button) findViewById(R.id.button_night_acquiring_activity);
		button9.setTypeface(tagFont);
		button0 = (Button) findViewById(R.id.button_zero_acquiring_activity);
		button0.setTypeface(tagFont);
		bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout_acquiring_activity);
		clearButton = (Button) findViewById(R.id.button_clear_acquiring_activity);
		clearButton.setTypeface(tagFont);
		touchButton = (ImageButton)findViewById(R.id.imagebutton_touch_acquiring_activity);
		
		amountLayout = (RelativeLayout)findViewById(R.id.amountLayout);
		amountText = (TextView)findViewById(R.id.amountText_acquiring_activity);
		amountText.setTypeface(valueFont);
		readerIcon = (ImageView)findViewById(R.id.iv_reader_acquiring_activity);
		// The receiver needs the activity reference before onResume registers it.
		readerReceiver.activity = this;
		
		button1.setOnClickListener(createKeyListener("1"));
		button2.setOnClickListener(createKeyListener("2"));
		button3.setOnClickListener(createKeyListener("3"));
		button4.setOnClickListener(createKeyListener("4"));
		button5.setOnClickListener(createKeyListener("5"));
		button6.setOnClickListener(createKeyListener("6"));
		button7.setOnClickListener(createKeyListener("7"));
		button8.setOnClickListener(createKeyListener("8"));
		button9.setOnClickListener(createKeyListener("9"));
		button0.setOnClickListener(createKeyListener("0"));
		clearButton.setOnClickListener(new AcquiringClickListener(this));
		// The swipe button reacts to touch events rather than clicks.
		touchButton.setOnTouchListener(new PressTouchListener(this));
		amountLayout.setOnClickListener(layoutClickListener);
		// 显示默认值 0.00
		resetAmount();
	
		// Preferences are opened in private mode and kept in a protected field.
		prefs = getSharedPreferences("qianfang.register", MODE_PRIVATE);
		
		ActionBar bar = getActionBar();
        bar.setCustomView(R.layout.home_acquiringmenu_activity);
        bar.setDisplayShowCustomEnabled(true);
        bar.setDisplayShowHomeEnabled(false);
        bar.setDisplayShowTitleEnabled(false);
        // The close button is inside the custom action bar view, so it is looked up through
        // getCustomView.
        bar.getCustomView().findViewById(R.id.buttonCloseC).setOnClickListener(new AcquiringCloseClickListener(this));
    }

    /**
     * Builds managed dialogs by id. Id 1 shows a confirm dialog through CommonUtils as a side
     * effect and returns null, as does any unlisted id.
     */
    @Override
    protected Dialog onCreateDialog(int dialogid)
	  {
    	AlertDialog dialog = null;
	    switch(dialogid) {
	    case 4:
	    	dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.network)
			.setMessage(getString(R.string.msg_network_permission))
			.setPositiveButton(R.string.sure, new DialogListener(this)).create();
	    	break;
		case 1:
			CommonUtils.showConfirmDialog(this, new CheckNetworkClickListener(this), getString(R.string.cannot_login),
					getString(R.string.msg_cannot_login), getString(R.string.i_know_it), getString(R.string.login), true,
					false);
			break;
		case 3:
			dialog = new AlertDialog.Builder(this)
			.setTitle(getString(R.string.important_tip))
			.setMessage(getString(R.string.msg_not_session_error))
			.setPositiveButton(getString(R.string.i_know_it),new PasswordConfirmListener(this))
			.create();
			break;
		case 10:
			dialog = new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage("")
				.setCancelable(false)
				.setPositiveButton(R.string.go_to_service,new AcquiringLoginDialogListener(this))
				.setNegativeButton(R.string.quit, new AcquiringDismissDialogListener(this)).create();
			break;	
	    }
	    
	    return dialog;
	  }	
	
	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}
    
	
	@Override
	public void onPause()
	{
		super.onPause();
		// Unregistering here pairs with the registration in onResume.
		unregisterReceiver(readerReceiver);
		// Copies the amount parts and both states to shared fields; nothing in this class reads
		// them back.
		BaseApplication.savedIntegerPart = integerPart; 
		BaseApplication.savedDecimalPart = decimalPart;
		BaseApplication.savedCentPart = centPart;
		BaseApplication.savedInputState = inputState;
		BaseApplication.savedEditState = editState;

	}
	
	@Override
	public void onResume() {
		super.onResume();
		registerReceiver(readerReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
		// The amount is cleared once and the flag is lowered, so later resumes keep what was
		// typed.
		if (BaseApplication.resetAmountOnResume) {
			resetAmount();
			
			BaseApplication.resetAmountOnResume = false;
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

}
