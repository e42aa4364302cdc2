/*
 * Collects an optional receipt phone number on a custom digit pad, then hands off to
 * TradeProcessActivity; it also runs the reversal retry loop and records the outcome in shared
 * application settings. onCreate wires the pad, prefills the number from merchantInfo, clears
 * queryResult and starts ReceiptPaymentTask on a background thread. Submit and skip both check the
 * network, reset queryResult and call startTradeProcess, which acts once per activity.
 * sendReversal runs off the UI thread and reports back through handler with message 4.
 * updateResult then maps success, the timedOut flag and the response map to a priority code plus
 * an error text and code.
 */
package cyrabex.qmm.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.regex.Pattern;

import app.login.NoKeyboardTouchListener;
import app.login.R;
import cyrabex.qmm.model.trade.RepealReversal;
import cyrabex.qmm.model.trade.Reversal;
import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.InputPrompt;
import cyrabex.qmm.object.MerchantInfo;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.ToastUtil;

public class ReceiptActivity extends BaseActivity {
	public final static Object lock = new Object();
	private Button button1;
	private Button button2;
	private Button button3;
	private Button button4;
	private Button button5;
	private Button button6;
	private Button button7;
	private Button button8;
	private Button button9;
	private Button buttonZero;
	private ImageButton backspaceButton;
	private Button confirmButton;
	ImageView previewImage;
	String input = "";
	// get the type from intent
	int type;
	// phone number
	String phoneNumber;
	EditText phoneInput;
	/**
	 * Attempt counter for sendReversal, incremented before each attempt and never reset there, so
	 * it also counts attempts from earlier calls on this instance.
	 */
	int retryCount = 0;
	private boolean tradeStarted = false;
	boolean retryEnabled;
	boolean isBusy;
	boolean reversalDone;
	HashMap response;
	/**
	 * Set by sendReversal or markTimedOut and read by updateResult to choose priority 2.
	 */
	boolean timedOut = false;
	long lastClickTime = 0;
	/* Animations */
	Animation fadeIn;
	Animation fadeOut;
	// inner class for the handler
	Handler handler = new ReceiptHandler(this);

	// turns a digit string into a short decimal text, e.g. "1234" -> "1.2"
	static String formatAmount(String amount) {
		// Drops the last two digits and keeps one after the point: "12345" -> "12.3", "123" ->
		// "0.1"; null, empty or more than five digits gives null.
		String result = null;
		if (amount != null && amount.length() > 0) {
			switch (amount.length()) {
			case 1:
			case 2:
				result = "0.0";
				break;
			case 3:
				result = "0." + amount.substring(0, 1);
				break;
			case 4:
				result = amount.substring(0, 1) + "." + amount.substring(1, 2);
				break;
			case 5:
				result = amount.substring(0, 2) + "." + amount.substring(2, 3);
				break;
			default:
				break;
			}
		}
		return result;
	}

	// sends the reversal, retrying on timeout or response code 1101
	static void sendReversal(ReceiptActivity activity, Message message) {
		// With retryCount starting at 0 and maxRetryCount 3: attempt 1 checks 2 <= 3 and retries,
		// attempt 2 checks 3 <= 3 and retries, attempt 3 checks 4 > 3 and stops, so three attempts
		// run at most.
		while (true) {
			activity.retryCount++;
			HashMap map = new HashMap();
			if (activity.type == 6) {
				map = new RepealReversal(activity).parseRepealReversal();
			} else if (activity.type == 1) {
				map = new Reversal(activity).parseReversal();
			}
			// Each result map must carry a Boolean "timeout", and when that is false also a
			// Boolean "error", since both are unboxed directly.
			boolean timeout = (Boolean) map.get("timeout");
			boolean retry;
			if (timeout) {
				retry = true;
			} else {
				// Apart from a timeout, only an error result whose respCode is "1101" is retried.
				retry = (Boolean) map.get("error") && map.get("respCode") != null
						&& map.get("respCode").equals("1101");
			}
			if (retry && activity.retryCount + 1 <= BaseApplication.maxRetryCount) {
				continue;
			}
			if (timeout) {
				activity.timedOut = true;
			}
			// The caller's Message is reused and sent with what = 4 whether the last attempt
			// succeeded or not.
			message.what = 4;
			activity.handler.sendMessage(message);
			return;
		}
	}

	static void updateResult(ReceiptActivity activity, boolean success) {
		// Priority 0 marks success, 2 a timeout and 1 any other failure; only the failure case
		// writes the message into name and the code into alias.
		if (success) {
			BaseApplication.settingsInfo.setPriority(0);
		} else if (activity.timedOut) {
			BaseApplication.settingsInfo.setPriority(2);
		} else {
			BaseApplication.settingsInfo.setPriority(1);
			String respCode;
			String errorMessage;
			// response must be set before a failure is recorded; a missing respCode counts as a
			// network problem and stores an empty code.
			if (activity.response.get("respCode") != null) {
				respCode = (String) activity.response.get("respCode");
				// A non-empty resperr from the response wins over the text looked up from respCode
				// through getParam.
				if (activity.response.get("resperr") != null
						&& !activity.response.get("resperr").equals("")) {
					errorMessage = (String) activity.response.get("resperr");
				} else {
					errorMessage = BaseApplication.instance.getParam(respCode);
				}
			} else {
				respCode = "";
				errorMessage = activity.getString(R.string.not_good_network);
			}
			BaseApplication.settingsInfo.setName(errorMessage);
			BaseApplication.settingsInfo.setAlias(respCode);
		}
	}

	/**
	 * Each digit button gets its own listener instance carrying that button's digit.
	 */
	private View.OnClickListener createDigitListener(String digit) {
		return new ReceiptRetryClickListener(this, digit);
	}

	/**
	 * Pattern {10, 30} with repeat index -1 waits 10 ms, vibrates 30 ms once and does not repeat.
	 */
	static void vibrate(ReceiptActivity activity) {
		((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE))
				.vibrate(new long[] { 10, 30 }, -1);
	}

	// inserts the digit at the cursor, or appends it
	static void insertDigit(ReceiptActivity activity, String digit) {
		if (activity.input == null) {
			activity.input = "";
		}
		int selectionStart = activity.phoneInput.getSelectionStart();
		Editable text = activity.phoneInput.getEditableText();
		// A cursor inside the text inserts there, e.g. "138" with the cursor at 1 and digit "5"
		// gives "1538"; a cursor at the end or at -1 appends.
		if (selectionStart >= 0 && selectionStart < text.length()) {
			text.insert(selectionStart, digit);
		} else {
			text.append(digit);
		}
		// input is kept in step with the field after every key.
		activity.input = text.toString();
	}

	final void startTradeProcess(String contactString) {
		// The flag is set before the type check, so only the first call has any effect, even when
		// type is neither 1 nor 6; repeated taps cannot launch a second trade screen.
		if (tradeStarted == false) {
			tradeStarted = true;
			if (type == 1 || type == 6) {
				Intent intent = new Intent(ReceiptActivity.this,
						TradeProcessActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("contactString", contactString);
				startActivity(intent);
				finish();
				// Any open PaintActivity is looked up through the application, its signature
				// cleared and the activity finished along with this one.
				PaintActivity paintActivity = (PaintActivity) BaseApplication.instance
						.findActivityByClass(PaintActivity.class.getName());
				if (paintActivity != null) {
					paintActivity.clearSignature();
					paintActivity.finish();
				}
			}
		}
	}

	static void startRetryThread(ReceiptActivity activity) {
		if (activity.retryEnabled) {
			new Thread(new ReceiptRefreshRunnable(activity)).start();
		}
	}

	static void resetTradeState() {
		BaseApplication.queryResult = new MerchantInfo();
	}

	static void submit(ReceiptActivity activity) {
		if (!CommonUtils.isNetworkAvailable(activity)) {
			activity.showDialog(1);
		} else {
			activity.input = activity.phoneInput.getText().toString().trim();
			if (activity.input.equals("")) {
				InputPrompt.show(activity, activity.phoneInput);
			} else if (!Pattern.compile("^1[345789]\\d{9}")
					.matcher(activity.input).matches()) {
				// The pattern needs exactly 11 digits, a leading 1 and a second digit of 3, 4, 5,
				// 7, 8 or 9: "13800138000" passes, while "12800138000" reaches this toast.
				ToastUtil.show(activity, activity.getString(R.string.wrong_mobile_num));
			} else {
				// The validated number is both kept in phoneNumber and passed on as the contact
				// string.
				activity.phoneNumber = activity.input;
				resetTradeState();
				activity.startTradeProcess(activity.phoneNumber);
			}
		}
	}

	// continues without a receipt phone number, unless the amount is above the limit
	static void skipReceipt(ReceiptActivity activity) {
		Logger.debug("doIgnore");
		if (!CommonUtils.isNetworkAvailable(activity)) {
			activity.showDialog(1);
		} else {
			// Skipping is refused only for type 1 when merchantInfo.getDate() parsed as an integer
			// exceeds maxTotal, e.g. "5000" against a maxTotal of 3000 leads to dialog 2.
			boolean canSkip = !(activity.type == 1 && Integer
					.parseInt(BaseApplication.merchantInfo.getDate()) > BaseApplication.maxTotal);
			activity.input = activity.phoneInput.getText().toString().trim();
			if (canSkip) {
				activity.phoneNumber = activity.input;
				resetTradeState();
				// Unlike submit, the trade starts with an empty contact string, though phoneNumber
				// still takes whatever was typed.
				activity.startTradeProcess("");
			} else {
				activity.showDialog(2);
			}
		}
	}

	static void markTimedOut(ReceiptActivity activity) {
		activity.timedOut = true;
	}

	static void notifyHandler(ReceiptActivity activity) {
		// Message 1 is distinct from the 4 that sendReversal sends to the same handler.
		activity.handler.sendEmptyMessage(1);
	}

	protected final void hidePreview() {
		previewImage.clearAnimation();
		previewImage.setVisibility(View.INVISIBLE);
		previewImage.setBackgroundDrawable(null);
	}

	protected final void showPreview() {
		// Both animations are reloaded and given fresh listeners on every call; only fadeIn is
		// started here.
		findViewById(R.id.receipt_preview).setVisibility(View.VISIBLE);
		fadeIn = AnimationUtils.loadAnimation(this, R.anim.preview_fadein);
		fadeOut = AnimationUtils.loadAnimation(this, R.anim.preview_fadeout);
		fadeIn.setAnimationListener(new ReceiptFadeOutListener(this));
		fadeOut.setAnimationListener(new ReceiptSlideOutListener(this));
		previewImage.startAnimation(fadeIn);
	}

	public final void startReversalTask() {
		// Priority 3 is written before the worker thread starts, so settings hold that value until
		// it is overwritten, for example by updateResult with 0, 1 or 2.
		BaseApplication.settingsInfo.setPriority(3);
		Thread msgThread = new Thread(new ReceiptMessageRunnable(this));
		msgThread.start();
	}

	/* create the layouts */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.receipt);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The launching Intent must carry extras with "type"; if it has no extras, getExtras()
		// returns null and this line throws.
		type = getIntent().getExtras().getInt("type");
		// set up the layouts
		Typeface robotoLightItalic = Typeface.createFromAsset(getAssets(),
				"Roboto_LightItalic.ttf");
		button1 = (Button) findViewById(R.id.receipt_num1);
		button1.setTypeface(robotoLightItalic);
		button2 = (Button) findViewById(R.id.receipt_num2);
		button2.setTypeface(robotoLightItalic);
		button3 = (Button) findViewById(R.id.receipt_num3);
		button3.setTypeface(robotoLightItalic);
		button4 = (Button) findViewById(R.id.receipt_num4);
		button4.setTypeface(robotoLightItalic);
		button5 = (Button) findViewById(R.id.receipt_num5);
		button5.setTypeface(robotoLightItalic);
		button6 = (Button) findViewById(R.id.receipt_num6);
		button6.setTypeface(robotoLightItalic);
		button7 = (Button) findViewById(R.id.receipt_num7);
		button7.setTypeface(robotoLightItalic);
		button8 = (Button) findViewById(R.id.receipt_num8);
		button8.setTypeface(robotoLightItalic);
		button9 = (Button) findViewById(R.id.receipt_num9);
		button9.setTypeface(robotoLightItalic);
		buttonZero = (Button) findViewById(R.id.receipt_num0);
		buttonZero.setTypeface(robotoLightItalic);
		backspaceButton = (ImageButton) findViewById(R.id.receipt_del);
		button1.setOnClickListener(createDigitListener("1"));
		button2.setOnClickListener(createDigitListener("2"));
		button3.setOnClickListener(createDigitListener("3"));
		button4.setOnClickListener(createDigitListener("4"));
		button5.setOnClickListener(createDigitListener("5"));
		button6.setOnClickListener(createDigitListener("6"));
		button7.setOnClickListener(createDigitListener("7"));
		button8.setOnClickListener(createDigitListener("8"));
		button9.setOnClickListener(createDigitListener("9"));
		buttonZero.setOnClickListener(createDigitListener("0"));
		backspaceButton.setOnTouchListener(new ReceiptTouchListener(this));
		phoneInput = (EditText) findViewById(R.id.receipt_phone);
		phoneInput.setCursorVisible(true);
		phoneInput.setLongClickable(false);
		phoneInput.setOnTouchListener(new NoKeyboardTouchListener(phoneInput)); // forbidden the keyboard
		previewImage = (ImageView) findViewById(R.id.receipt_preview);
		phoneInput.setOnFocusChangeListener(new ReceiptFocusListener(this));
		// Focus starts on the layout rather than on the phone field.
		findViewById(R.id.layout).requestFocus();
		confirmButton = (Button) findViewById(R.id.receipt_confirm_btn);
		// A phone number already known for the merchant is prefilled, so the user can confirm
		// without typing.
		if (BaseApplication.merchantInfo != null
				&& BaseApplication.merchantInfo.hasPhoneNumber())
			phoneInput.setText(BaseApplication.merchantInfo.getPhone());
		confirmButton.setOnClickListener(new ReceiptSubmitClickListener(this));
		Button cancelButton = (Button) findViewById(R.id.receipt_cancel_btn);
		cancelButton.setOnClickListener(new ReceiptCancelClickListener(this));
		// queryResult is cleared before ReceiptPaymentTask starts; submit and skip later replace
		// it with a fresh MerchantInfo.
		BaseApplication.queryResult = null;
		new Thread(new ReceiptPaymentTask(this)).start();
	}

	/* Dialogs for start */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Id 1, shown by submit and skip when the network is down, is built by BaseActivity; id 2
		// is skipReceipt's over-limit refusal; other ids give null.
		switch (id) {
		case 1:
			dialog = super.onCreateDialog(id);
			break;
		case 2:
			dialog = (new AlertDialog.Builder(this))
					.setTitle(R.string.alert_dialog_title)
					.setMessage(R.string.process_fail)
					.setPositiveButton(R.string.alert_dialog_ok,
							new ReceiptNoOpClickListener(this)).create();
			break;
		default:
			break;
		}
		return dialog;
	}

	/* Dialogs for end */
	/* Key events for start */
	@Override
	public boolean onKeyDown(final int arg1, final KeyEvent event) {
		// Returning false for the back key without calling super keeps Activity's default back
		// handling from starting, so back does not leave this screen.
		if (arg1 == KeyEvent.KEYCODE_BACK)
			return false;
		return super.onKeyDown(arg1, event);
	}
}
