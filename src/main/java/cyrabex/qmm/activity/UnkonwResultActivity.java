/*
 * Shows a waiting screen for a transaction whose outcome is unknown and drives the follow-up work
 * on background threads. onCreate starts a TradeQueryTask and a ResultNotifier, and retryQuery
 * starts the same pair again. startReversal runs ErrorMessageTask once per screen, and runReversal
 * repeats the reversal request and reports to handler as message 5 or 6. showResult then opens the
 * success or failure screen from transactionType, contactString and the response map, and finishes
 * this one. The static helpers reach into package-private fields that those threads and the UI
 * thread share.
 */
package cyrabex.qmm.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import app.login.R;
import cyrabex.qmm.model.trade.RepealReversal;
import cyrabex.qmm.model.trade.Reversal;
import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;

public class UnkonwResultActivity extends BaseActivity {
	/**
	 * Set by the first startReversal call; startQuery neither checks nor sets it.
	 */
	boolean started = false;
	/**
	 * Read by showResult on the failure path under "retcd" and "resperr", so it must be non-null
	 * by then.
	 */
	HashMap response;
	private ImageView iconView;
	private TextView messageView;

	/**
	 * Copied from the "type" extra in onCreate; 6 selects RepealReversal, 1 selects Reversal, and
	 * 4 always leads to the success screen.
	 */
	int transactionType;
	String contactString;

	private final int codeTwo = 2;
	
	/**
	 * Counts reversal requests across runReversal calls and is never reset, so every call on this
	 * instance shares one retry budget.
	 */
	int attempts = 0;
	
	private final int codeThree = 3;

	/**
	 * Reset to -1 by retryQuery before each new query round.
	 */
	int lastState = -1;
	
	public void startQuery(){
		// Starts ErrorMessageTask without the started guard or the progress dialog that
		// startReversal adds.
		new Thread(
				new ErrorMessageTask(UnkonwResultActivity.this)).start(); 
		
	}
	
	boolean finishRequested = false;
	
	Handler handler = new ResultHandler(this);

	static void startReversal(UnkonwResultActivity activity) {
		// Only one reversal is started per screen
		if (!activity.started) {
			activity.started = true;
			CommonUtils.showProgressDialog(activity, activity.getString(R.string.cancelling_transaction));
			new Thread(new ErrorMessageTask(activity)).start();
		}
	}

	static void runReversal(UnkonwResultActivity activity, Message message) {
		// Retries on timeout or response code 1101 until the retry limit is reached
		while (true) {
			// Incremented before the limit check, so with maxRetryCount 3: after try 1, 2 <= 3
			// retries; after try 2, 3 <= 3 retries; after try 3, 4 > 3 stops.
			activity.attempts++;
			HashMap map = new HashMap<>();
			if (activity.transactionType == 6) {
				map = new RepealReversal(activity).parseRepealReversal();
			} else if (activity.transactionType == 1) {
				map = new Reversal(activity).parseReversal();
			}
			// Success or an exhausted 1101 sends 5; any other error or an exhausted timeout sends
			// 6. The same Message is sent once, because every path that does not retry ends at the
			// return.
			if (!(Boolean) map.get("timeout")) {
				if ((Boolean) map.get("error")) {
					if (map.get("respCode") != null && map.get("respCode").equals("1101")) {
						if (activity.attempts + 1 <= BaseApplication.maxRetryCount) {
							continue;
						}
						message.what = 5;
						activity.handler.sendMessage(message);
					} else {
						message.what = 6;
						activity.handler.sendMessage(message);
					}
				} else {
					message.what = 5;
					activity.handler.sendMessage(message);
				}
			} else {
				if (activity.attempts + 1 <= BaseApplication.maxRetryCount) {
					continue;
				}
				message.what = 6;
				activity.handler.sendMessage(message);
			}
			return;
		}
	}

	static void showResult(UnkonwResultActivity activity, boolean success) {
		Intent intent = new Intent();
		intent.putExtra("type", activity.transactionType);
		intent.putExtra("contactString", activity.contactString);
		if (success) {
			intent.setClass(activity, SuccessResultActivity.class);
		} else if (activity.transactionType == 4) {
			intent.setClass(activity, SuccessResultActivity.class);
		} else {
			intent.setClass(activity, FailedResultActivity.class);
			String respCode;
			String errorInfo;
			// A non-null retcd other than "0000" becomes the response code; the text prefers a
			// non-empty resperr, otherwise the parameter stored under that code.
			if (activity.response.get("retcd") != null && !activity.response.get("retcd").equals("0000")) {
				respCode = (String) activity.response.get("retcd");
				errorInfo = activity.response.get("resperr") != null && !activity.response.get("resperr").equals("")
						? (String) activity.response.get("resperr") : BaseApplication.instance.getParam(respCode);
			} else {
				respCode = "";
				errorInfo = "";
				// When retcd is "0000", code and text stay empty; a missing retcd gets the
				// unknown-result message instead.
				if (activity.response.get("retcd") == null) {
					errorInfo = activity.getString(R.string.unknown_result);
				}
			}
			intent.putExtra("errorInfo", errorInfo);
			intent.putExtra("respCode", respCode);
		}
		activity.startActivity(intent);
		activity.finish();
	}

	static void requestFinish(UnkonwResultActivity activity) {
		activity.finishRequested = true;
	}

	// queries the trade again and waits for its state
	static void retryQuery(UnkonwResultActivity activity) {
		activity.lastState = -1;
		new Thread(new TradeQueryTask(activity)).start();
		new Thread(new ResultNotifier(activity)).start();
	}

	// gives the record a new client serial after retcd 1101
	final void reSetClisn() {
		// The terminal id becomes the seconds-of-day value, formatted to six digits by
		// CommonUtils.
		BaseApplication.merchantInfo.setTerminalId(CommonUtils.formatSixDigits(CommonUtils.getSecondsOfDay()));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.entry_view_status);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		contactString = getIntent().getStringExtra("contactString");

		BaseApplication.flagAT = false;

		messageView = (TextView)findViewById(R.id.statusText);
		iconView = (ImageView)findViewById(R.id.status_icon);

		// The starting intent must carry extras, or getExtras() returns null and this line throws.
		transactionType  = getIntent().getExtras().getInt(
				"type");

		iconView.setImageResource(R.drawable.query_icon);
		messageView.setText(
				getString(R.string.querying_transaction));

		((TextView)findViewById(R.id.tv_status)).setText(getString(R.string.reader_send_msg2));
		
		Thread thread = new Thread(new TradeQueryTask(this));
		thread.start();
		new Thread(new ResultNotifier(this)).start();
		
		((Button)findViewById(R.id.no_confirmation)).setOnClickListener(new UnknownResultClickListener(this));
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
		switch (id) {
		// The final int constants can serve as case labels; ids 2 and 3 share one non-cancelable
		// connection-failure dialog, and any other id yields null.
		case codeTwo:
		case codeThree:
			
			dialog = new AlertDialog.Builder(this).setTitle(R.string.AppFailure).
			setMessage(R.string.UnableToConnectServer)
			.setCancelable(false)
			.setPositiveButton(R.string.OK, new DialServiceClickListener(this))
			.create(); 
			
			break; 
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns false without calling super, so Activity's default back handling is skipped
		// on this screen.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}

		return super.onKeyDown(keyCode, event);
	} 
}
