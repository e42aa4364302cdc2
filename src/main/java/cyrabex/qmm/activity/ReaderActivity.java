/*
 * Runs one card-reader session: it reads launch parameters, logs in when needed, drives an
 * audio-jack or Bluetooth reader, and answers an outside caller when one launched it. Work that
 * blocks on the reader or the network posts integer codes to handler, and handleMessage, reached
 * through Handler.Callback on the main thread, changes views, shows numbered dialogs built in
 * onCreateDialog, or finishes. Flags such as isIdle, tradeDone and dialogActive are shared by the
 * main thread, the worker code and the headset receiver, while longer-lived state sits in static
 * BaseApplication fields. onCreate must bind handler and the views before initFromIntent runs,
 * because initFromIntent uses both.
 */
package cyrabex.qmm.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushService;

import gardazo.voicemodem.Packet;
import gardazo.voicemodem.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.login.R;
import cyrabex.qmm.engine.DataEngine;
import cyrabex.qmm.model.management.Active;
import cyrabex.qmm.model.management.UpdateKeys;
import cyrabex.qmm.model.share.ItemInfo;
import cyrabex.qmm.model.share.TransactionRecord;
import cyrabex.qmm.model.trade.Transaction;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.BaseReaderActivity;
import cyrabex.qmm.object.DataListener;
import cyrabex.qmm.object.InputPrompt;
import cyrabex.qmm.object.ShareConstants;
import cyrabex.qmm.object.ResponseListener;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.CryptoUtil;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.Reporter;
import cyrabex.qmm.util.EventLogger;
import cyrabex.qmm.util.ToastUtil;

/**
 * Implements LocationListener so onCreate can register this activity for one location fix, and
 * Handler.Callback so that new Handler(this) sends every posted code to handleMessage.
 */
public class ReaderActivity extends BaseReaderActivity implements
		LocationListener, Handler.Callback {

	/**
	 * Created on first need in updateModeView. receiverRegistered records whether it is currently
	 * registered, so onPause unregisters it only once per registration.
	 */
	private ReaderStatusReceiver statusReceiver;
	private RelativeLayout textTitleLayout;
	private RelativeLayout iconTitleLayout;
	private FrameLayout contentLayout;
	private TextView statusText;
	private LinearLayout readerLayout;
	private RelativeLayout bluetoothLayout;
	private RelativeLayout updateLayout;
	private ImageView cardImage;
	private ImageView pulseImage;
	private Button loginButton;
	private Animation cardAnimation;
	private View actionBarView;

	// reader response
	String cardInfo = "";
	/**
	 * Filled by doTrade after the reader reports a finished swipe; code 21 copies cardInfo,
	 * cardPwd and tradeMac into the batch, trace and order fields of the merchant record.
	 */
	String cardPwd = "";
	String psamId = "";
	String terminalId = "";
	String terminalData = "";
	String tradeMac = "";
	/**
	 * Set afresh on each trade attempt from CommonUtils.getSecondsOfDay, so two attempts in the
	 * same second get the same trace number.
	 */
	String traceNo = "";
	String dateTime = "";

	// reader status
	boolean isIdle = true;
	/**
	 * Set once the reader has returned a result. A headset unplug after that point no longer
	 * raises the pause dialog, and neither does a later resume.
	 */
	boolean tradeDone = false;
	/**
	 * Set by onCreateDialog and by code 37. While it is true, handleMessage drops every code
	 * except 38, and doTrade will not start the reader.
	 */
	boolean dialogActive = false;
	/**
	 * Checked after the reader accepts a trade: if it is set, doTrade returns without posting any
	 * code, which leaves the screen to whatever the abort path shows.
	 */
	boolean userAborted;
	/**
	 * True only between a successful doTradeEx call and the end of waitUser, which marks the
	 * stretch in which the reader is waiting for the card.
	 */
	boolean tradeWaiting;
	/**
	 * Blocks a second login request while one is running; codes 5, 6 and 7 clear it when the
	 * request ends.
	 */
	boolean loggingIn = false;
	/**
	 * False while an outside call waits for its reader mode. It gates the back key, and it also
	 * selects which branch onResume takes.
	 */
	private boolean canGoBack = true;
	/**
	 * Set in onDestroy. From then on handleMessage ignores codes still arriving from worker
	 * threads.
	 */
	private boolean destroyed = false;
	/**
	 * Set by onPause; updateModeView uses it to show pause dialog 2 when the activity comes back
	 * in the middle of a trade.
	 */
	private boolean needResumeDialog = false;
	/**
	 * Makes sure PaintActivity is started only once, even if code 21 arrives twice.
	 */
	private boolean paintStarted;
	private boolean receiverRegistered = false;
	/**
	 * Set when login finds that only new-type readers are bound to the account, before dialog 6
	 * asks the user to choose a mode.
	 */
	boolean needSwitchMode;

	// trade
	private ResponseListener tradeCallback = new UpdateCallback(this);
	private int amount;
	/**
	 * Comes from the "type" extra, or is 1 for outside calls. Type 7 takes the card-number path
	 * and needs no amount. Type 6 gets a fresh revokeRecord. Types 8 and 9 append the order number
	 * to the MAC source.
	 */
	int tradeType;

	// bluetooth
	BluetoothAdapter bluetoothAdapter = null;
	/**
	 * Loaded from the stored Bluetooth device on code 36 and given to the reader in mode 2.
	 */
	String macAddress;

	// result and progress
	int maxRetry = 5;
	/**
	 * Not reset by updateKeys, so attempts count across calls.
	 */
	int retryCount = 0;
	private ProgressDialog progressDialog;
	Dialog loginDialog;
	/**
	 * Holds the userName and password of the last login request; code 5 reads both back after the
	 * server accepts them.
	 */
	public HashMap loginParams;
	String amountText;
	/**
	 * Read by code 5 and by dialog 5, so it must be set before either of them runs.
	 */
	HashMap loginResult;
	DataListener loginCallback = new ReaderResultCallback(this);
	/**
	 * Written by both activateTerminal and updateKeys; codes 24 and 28 take respCode and resperr
	 * from it.
	 */
	HashMap activeResult;
	/**
	 * Read by code 2 and by dialog 4.
	 */
	HashMap updateResult;
	/**
	 * Created on code 37 and dismissed on code 38.
	 */
	Dialog tempDialog = null;

	// handler
	Handler handler;
	/**
	 * Attached to the password field of the login dialog.
	 */
	private View.OnKeyListener keyListener = new ReaderEnterKeyListener(this);
	/**
	 * Taken from the "callback" parameter of a scheme launch. It becomes the scheme of the reply
	 * URL when retryLimit is 2.
	 */
	private String callbackUrl;

	// restores the session key from the stored terminal id and tck
	static void restoreSessionKey() {
		String tck = BaseApplication.dataEngine.getTck();
		String tid = BaseApplication.dataEngine.getTid();
		// A non-empty tck and a terminal id other than "0" are both needed; otherwise the current
		// session key is left unchanged.
		if (!tck.equals("") && !tid.equals("0")) {
			BaseApplication.decodeSessionKey(tid, tck);
		}
	}

	// requests new keys, retrying on timeout up to maxRetry
	void updateKeys(Message message) {
		// Each attempt is reported through handler: 29 means new keys were obtained, 28 means an
		// error or too many timeouts. In both cases the details stay in activeResult. With
		// maxRetry 5 and retryCount starting at 0, five timeouts run attempts 1 to 5; after the
		// fifth, 5+1<=5 fails and 28 is sent.
		do {
			retryCount++;
			activeResult = new UpdateKeys(this, terminalId, psamId).parseResult();
			// The "timeout" and "error" entries are cast to Boolean, so the result map must hold
			// both as Boolean values.
			if (!(Boolean) activeResult.get("timeout")) {
				if ((Boolean) activeResult.get("error")) {
					message.what = 28;
					handler.sendMessage(message);
				} else {
					message.what = 29;
					handler.sendMessage(message);
				}
				return;
			}
		} while (retryCount + 1 <= maxRetry);
		message.what = 28;
		handler.sendMessage(message);
	}

	// terminal ids of type "0002" belong to the new QPOS reader
	static boolean isNewQpos(String appId) {
		// Compares characters 8 to 11 of the id. "ABCDEFGH0002XY" yields "0002" and returns true,
		// "ABCDEFGH0001XY" returns false. An id shorter than 12 characters, or a null id, throws
		// inside the try and returns false.
		try {
			String v = appId.substring(8, 12);
			if ((!v.equals("0001")) && (v.equals("0002"))) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Handles two outside launch forms. A non-empty "appid" extra marks the activity-result form,
	 * and a "CyraBexPlug" scheme marks the URL form. retryLimit records which form was used (1 or
	 * 2), and returnResult and onResume later branch on it to choose how to reply.
	 */
	private void initFromIntent() {
		if (BaseApplication.isExternalCall) {
			String appId = getIntent().getStringExtra("appid");
			String amountStr;
			String tradeTypeStr;
			String sign;
			String arg;
			if (appId != null && !appId.equals("")) {
				// 获取参数
				BaseApplication.retryLimit = 1;
				amountStr = getIntent().getStringExtra("amount");
				tradeTypeStr = getIntent().getStringExtra("tradetype");
				sign = getIntent().getStringExtra("sign");
				arg = getIntent().getStringExtra("arg");
			} else {
				amountStr = null;
				tradeTypeStr = null;
				sign = null;
				arg = null;
				String scheme = getIntent().getScheme();
				if (scheme != null && scheme.equals("CyraBexPlug")) {
					//解析Scheme
					BaseApplication.retryLimit = 2;
					String dataString = getIntent().getDataString();
					if (dataString != null && !dataString.equals("")) {
						String[] paramsString = dataString.replace("CyraBexPlug://", "").split("&");
						if (paramsString != null && paramsString.length > 0) {
							for (String s : paramsString) {
								if (s == null || s.equals("")) {
									continue;
								}
								String[] sString = s.split("=");
								if (sString == null || sString.length != 2) {
									continue;
								}
								String name = sString[0];
								String value = sString[1];
								if (name.equals("appid")) {
									appId = value;
								} else if (name.equals("amount")) {
									amountStr = value;
								} else if (name.equals("tradetype")) {
									tradeTypeStr = value;
								} else if (name.equals("sign")) {
									sign = value;
								} else if (name.equals("arg")) {
									arg = value;
								} else if (name.equals("callback")) {
									callbackUrl = value;
								}
							}
						}
					}
				}
			}
			// Hides the reader screen and disables the back key until onResume finds a reader
			// mode.
			canGoBack = false;
			contentLayout.setVisibility(View.INVISIBLE);

			// For appid A, amount 100 and tradetype 1, this builds
			// "appid=A&amount=100&tradetype=1qpos", and its MD5 hex must equal the sign parameter.
			// A missing parameter shows up as the text "null".
			String signStr = "appid=" + appId + "&amount=" + amountStr +
					"&tradetype=" + tradeTypeStr + "qpos";
			// The same string with "&result=3" added before the suffix. Its hash is kept as the
			// order description so that the refusal reply from returnResult can carry a matching
			// sign.
			String realSignStr = "appid=" + appId + "&amount=" + amountStr
					+ "&tradetype=" + tradeTypeStr + "&result=" + 3 + "qpos";
			// 保存接受到的订单信息 (a refused order is answered with it too)
			BaseApplication.externalOrder = null;
			// The order fields are reused as follows: code holds the amount, tag the appid, title
			// the trade type, and note the arg. returnResult and onResume read them back from
			// these fields.
			BaseApplication.externalOrder = new ItemInfo();
			BaseApplication.externalOrder.setCode(amountStr);
			BaseApplication.externalOrder.setTag(appId);
			BaseApplication.externalOrder.setTitle(tradeTypeStr);
			BaseApplication.externalOrder.setDescription(CommonUtils.md5Hex(realSignStr));
			BaseApplication.externalOrder.setNote(arg);
			// 签名异常
			if (!CommonUtils.md5Hex(signStr).equals(sign)) {
				returnResult();
				this.finish();
				return;
			} else {
				BaseApplication.merchantInfo = null;
				// The amount is stored with setDate; the check below reads it back from there.
				BaseApplication.merchantInfo = new TransactionRecord();
				BaseApplication.merchantInfo.setDate(amountStr);

				// A non-numeric amount makes Integer.parseInt throw NumberFormatException at this
				// point.
				amount = Integer.parseInt(amountStr);
				amountText = amountStr;
				String msg = getString(R.string.connect_server);
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// The spinner stays up, and cannot be canceled, while requestAsync runs with
				// tradeCallback and handler.
				progressDialog = ProgressDialog.show(ReaderActivity.this, null,
						msg, true);
				progressDialog
						.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setCancelable(false);
				progressDialog.show();
				BaseApplication.instance.requestAsync(ReaderActivity.this, tradeCallback, handler);
				tradeType = 1;
			}
		} else {
			contentLayout.setVisibility(View.VISIBLE);
			// An internal launch must carry extras with a "type" entry.
			tradeType = getIntent().getExtras().getInt("type");
		}

		// Every type except 7 reads the amount back from merchantInfo's date field, so an internal
		// launch must store the amount there before it starts this activity.
		if (tradeType != 7) {
			amount = Integer.parseInt(BaseApplication.merchantInfo.getDate());
			amountText = Integer.toString(amount);
		}

		switch (tradeType) {
		case 6:
			BaseApplication.revokeRecord = null;
			BaseApplication.revokeRecord = new TransactionRecord();
			break;
		}

		// These static settings stay set for the rest of the process; nothing in this activity
		// restores them.
		if (tradeType == 1 || tradeType == 6) {
			BaseApplication.timeoutLimit = 1;
		}

		if (tradeType == 8 || tradeType == 9) {
			BaseApplication.pollInterval = 1;
		}
		// Copies the stored mode into BaseApplication.readerMode. Modes 0 and 1 use the audio
		// jack, 2 uses Bluetooth, and -1 means no mode has been chosen yet.
		loadReaderMode();
	}

	// handles the login dialog's submit button
	void submitLogin() {
		// The username is checked first, then the password. The first empty field gets focus, an
		// input prompt and a hint. Both values are trimmed before they are sent.
		EditText nameText = (EditText) loginDialog.findViewById(R.id.et_username);
		EditText pwdText = (EditText) loginDialog.findViewById(R.id.et_pwd);
		Button button = (Button) loginDialog.findViewById(R.id.btn_login);
		String userName = nameText.getText().toString().trim();
		String password = pwdText.getText().toString().trim();
		if (userName.length() != 0) {
			if (password.length() != 0) {
				if (!loggingIn) {
					loggingIn = true;
					button.setText(getString(R.string.login_loading));
					loginParams = new HashMap();
					loginParams.put("userName", userName);
					loginParams.put("password", password);
					BaseApplication.instance.startRequest(this, handler, loginParams, loginCallback);
				}
			} else {
				pwdText.requestFocus();
				InputPrompt.show(this, pwdText);
				pwdText.setHint(getResources().getString(R.string.no_pwd));
			}
		} else {
			nameText.requestFocus();
			InputPrompt.show(this, nameText);
			nameText.setHint(getResources().getString(R.string.no_username));
		}
	}

	final void returnResult() {
		if (BaseApplication.isExternalCall) {
			if (BaseApplication.retryLimit == 1) {
				Intent intent = new Intent();
				intent.putExtra("result", "3");
				intent.putExtra("appid", BaseApplication.externalOrder.getTag());
				intent.putExtra("amount", BaseApplication.externalOrder.getCode());
				intent.putExtra("tradetype", BaseApplication.externalOrder.getTitle());
				intent.putExtra("sign", BaseApplication.externalOrder.getDescription());
				intent.putExtra("arg", BaseApplication.externalOrder.getNote());
				setResult(RESULT_OK, intent);
			} else if (BaseApplication.retryLimit == 2) {
				String url = callbackUrl + "://result=" + 3;
				url += "&appid=" + BaseApplication.externalOrder.getTag();
				url += "&amount=" + BaseApplication.externalOrder.getCode();
				url += "&tradetype=" + BaseApplication.externalOrder.getTitle();
				url += "&sign=" + BaseApplication.externalOrder.getDescription();
				url += "&arg=" + BaseApplication.externalOrder.getNote();
				Logger.debug("return url:" + url);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
			}
		}
	}

	/**
	 * Does nothing when no progress dialog is showing, so any path may call it.
	 */
	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private void showLogin() {
		String userId = BaseApplication.dataEngine.getUserId();
		String userAccount = BaseApplication.dataEngine.getUserAccount();
		String password = BaseApplication.dataEngine.getPwd();
		// A stored user id, an account other than "0" and a stored password together allow a
		// silent login with the decrypted password. Any missing value shows the login dialog
		// instead.
		if (!(userId == null || userId.trim().equals(""))
				&& !(userAccount == null || userAccount.equals("0"))
				&& !(password == null || password.equals(""))) {
			// DES key of the stored password
			byte[] key = new byte[] { 0x00, 0x00, 0x00, 0x00, 0x00,
					0x00, 0x00, 0x00 };
			// The stored password is hex text. Its decrypted bytes become a String using the
			// platform default charset.
			String decrypted = new String(CryptoUtil.decrypt(key,
					CommonUtils.hexToBytes(password)));
			loginParams = new HashMap();
			loginParams.put("userName", userAccount);
			loginParams.put("password", decrypted);
			BaseApplication.instance.startRequest(this, handler, loginParams, loginCallback);
		} else {
			dismissProgress();
			if (loginDialog != null && loginDialog.isShowing()) {
				loginDialog.dismiss();
			}
			View dialogView = getLayoutInflater().inflate(
					R.layout.login_dialog, null);
			EditText nameText = (EditText) dialogView
					.findViewById(R.id.et_username);
			String userName = BaseApplication.dataEngine.getUserAccount();
			// "0" is the value for no stored account, so in that case the name field stays empty.
			if (!userName.equalsIgnoreCase("0")) {
				nameText.setText(userName);
			}
			EditText pwdText = (EditText) dialogView
					.findViewById(R.id.et_pwd);
			pwdText.setOnKeyListener(keyListener);
			loginButton = (Button) dialogView
					.findViewById(R.id.btn_login);
			loginButton.setOnClickListener(new ReaderNetworkCheckClickListener(this));
			nameText.addTextChangedListener(new ReaderAmountWatcher(this));
			pwdText.addTextChangedListener(new ReaderInputWatcher(this));
			// Cancel handling goes to ReaderCancelDialogListener, which is built with this
			// activity.
			loginDialog = new AlertDialog.Builder(ReaderActivity.this)
					.setTitle(getString(R.string.login))
					.setView(dialogView)
					.setOnCancelListener(
							new ReaderCancelDialogListener(this
									)).create();
			loginDialog.show();
		}
	}

	final void dismissLogin() {
		if (loginDialog != null && loginDialog.isShowing()) {
			loginDialog.dismiss();
		}
	}

	void markNotIdle() {
		isIdle = false;
	}

	/**
	 * Brings back the scanning screen after a login or after a reader mode is chosen, and enables
	 * the back key again.
	 */
	private void restartReading() {
		canGoBack = true;
		updateModeView();
		cardImage.setVisibility(View.INVISIBLE);
		Animation emptyAnimation = AnimationUtils.loadAnimation(
				ReaderActivity.this, R.anim.reader_scan_pulse);
		pulseImage.setAnimation(emptyAnimation);
		contentLayout.setVisibility(View.VISIBLE);

	}

	private void updateModeView() {
		// In jack modes while idle, this shows the plug-in layout and registers for headset
		// broadcasts; ReaderStatusReceiver then starts the reader check. It runs on every resume
		// while idle, which pairs it with the unregister in onPause.
		if (BaseApplication.readerMode == 1 || BaseApplication.readerMode == 0) {
			if (isIdle) {
				readerLayout.setVisibility(View.VISIBLE);
				bluetoothLayout.setVisibility(View.GONE);
				updateLayout.setVisibility(View.GONE);
				statusText.setText(R.string.connect_reader);
				if (statusReceiver == null) {
					statusReceiver = new ReaderStatusReceiver(this);
				}
				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_HEADSET_PLUG);
				registerReceiver(statusReceiver, filter);
				receiverRegistered = true;
			}
			// When the activity returns from pause in the middle of a trade with no dialog open,
			// pause dialog 2 tells the user the trade was interrupted.
			if (needResumeDialog && !isIdle && !tradeDone && !dialogActive) {
				showDialog(2);
			}
		}
		if (BaseApplication.readerMode == 2) {
			if (isIdle) {
				readerLayout.setVisibility(View.GONE);
				bluetoothLayout.setVisibility(View.VISIBLE);
				updateLayout.setVisibility(View.GONE);
				statusText.setText("");
				// A null default adapter means the device has no Bluetooth, so the caller gets
				// result 3 and the activity closes.
				if (bluetoothAdapter == null) {
					bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				}
				if (bluetoothAdapter == null) {
					ToastUtil.show(ReaderActivity.this, getString(R.string.not_support_bluetooth));
					returnResult();
					finish();
					return;
				}
				if (isIdle) {
					// Starts the Bluetooth reader thread and clears isIdle, so later resumes do
					// not start a second thread.
					EnableReaderThread mCheckMsgThread = new EnableReaderThread(this);
					mCheckMsgThread.start();
					isIdle = false;
				}
			}
			if (needResumeDialog && !isIdle && !tradeDone && !dialogActive) {
				showDialog(2);
			}
		}
	}

	private static void loadReaderMode() {
		BaseApplication.readerMode = BaseApplication.dataEngine.getReaderMode();
	}

	final void showWaitingCard() {
		// Stops any card animation and removes queued code 34, so an old swipe animation is not
		// replayed. It then shows the swipe layout and starts ReaderChangeRunnable on a new
		// thread.
		if (cardAnimation != null) {
			cardImage.clearAnimation();
		}
		handler.removeMessages(34);
		readerLayout.setVisibility(View.GONE);
		bluetoothLayout.setVisibility(View.VISIBLE);
		updateLayout.setVisibility(View.GONE);
		cardImage.setVisibility(View.INVISIBLE);
		Animation emptyAnimation = AnimationUtils.loadAnimation(
				ReaderActivity.this, R.anim.reader_scan_pulse);
		pulseImage.setAnimation(emptyAnimation);
		statusText.setText(R.string.checking_reader);
		ReaderChangeRunnable requestRunnable = new ReaderChangeRunnable(
				ReaderActivity.this);
		new Thread(requestRunnable).start();
	}

	void markUserAborted() {
		userAborted = true;
	}

	final void activateTerminal() {
		// Code 23 shows the activating text first. The result then chooses the next code: 24 for a
		// timeout or error, 27 when "need_update" is "1" so that new keys are fetched, or 26 after
		// the new tck is stored and decoded. The method touches no views itself.
		handler.sendEmptyMessage(23);
		activeResult = new Active(ReaderActivity.this, BaseApplication.instance.merchantData.getUserName(),
				BaseApplication.instance.merchantData.getPassword(), psamId, terminalId, terminalData)
				.parseResult();
		if ((Boolean) activeResult.get("timeout")) {
			handler.sendEmptyMessage(24);
		} else {
			if ((Boolean) activeResult.get("error")) {
				handler.sendEmptyMessage(24);
			} else {
				String needUpdate = (String) activeResult
						.get("need_update");
				if (needUpdate.equals("1")) {
					handler.sendEmptyMessage(27);
				} else {
					String tck = (String) activeResult
							.get("tck");
					// The session key is decoded before pid, tid and tck are saved, so
					// restoreSessionKey can rebuild it from the same tid and tck later.
					BaseApplication.decodeSessionKey(terminalId, tck);
					BaseApplication.dataEngine.setPid(psamId);
					BaseApplication.dataEngine.setTid(terminalId);
					BaseApplication.dataEngine.setTck(tck);
					handler.sendEmptyMessage(26);
				}
			}
		}
	}

	void startWorkerThread() {
		new Thread(new TerminalIdRunnable(this)).start();
	}

	// enables the login button only when both fields are filled
	void updateLoginButton() {
		EditText nameText = (EditText) loginDialog.findViewById(R.id.et_username);
		EditText pwdText = (EditText) loginDialog.findViewById(R.id.et_pwd);
		Button button = (Button) loginDialog.findViewById(R.id.btn_login);
		String userName = nameText.getText().toString().trim();
		String password = pwdText.getText().toString().trim();
		// Uses the selected state to mark the button, not the enabled state; submitLogin checks
		// the fields again when the button is pressed.
		if (userName != null && password != null && !userName.equals("") && !password.equals("")) {
			button.setSelected(true);
		} else {
			button.setSelected(false);
		}
	}

	// talks to the card reader: activates the terminal or runs the trade
	void doTrade() {
		// Type 7 in mode 0 without a tck only reads the terminal id and activates the terminal.
		// The card swipe waits until code 26 arrives.
		if (tradeType == 7 && BaseApplication.readerMode == 0
				&& BaseApplication.dataEngine.getTck().equals("")) {
			util.turnUpVolume(this);
			int terminalResult = reader.doGetTerminalID();
			terminalId = reader.getTerminalIDTid();
			psamId = reader.getTerminalIDPid();
			terminalData = reader.getTerminalIDData();
			if (terminalResult == 0) {
				Logger.debug("get card active");
				activateTerminal();
			} else {
				handler.sendEmptyMessage(25);
			}
		} else {
			int tradeResult = -1;
			dateTime = CommonUtils.getCurrentDateTime();
			traceNo = CommonUtils.formatSixDigits(CommonUtils.getSecondsOfDay());
			// The MAC source is user id, pid, device id, amount text, currency code, trace number
			// and formatted time, in that order. For example, user 42, pid P1, device D9, amount
			// 100 and trace 046805 give "42P1D9100", followed by the currency code, "046805" and
			// the time.
			String macSource = String.valueOf(BaseApplication.instance.merchantData.getUserId())
					+ BaseApplication.dataEngine.getPid() + BaseApplication.dataEngine.getDeviceId()
					+ amountText + Transaction.currencyCode + traceNo
					+ CommonUtils.formatDateTime(dateTime);
			if (tradeType == 8 || tradeType == 9) {
				macSource = macSource + BaseApplication.merchantInfo.getOrderNo();
			}
			Logger.debug("mode:" + BaseApplication.readerMode);
			boolean ready;
			// Mode 2 is ready only with no dialog open, and it receives the peer address. Modes 0
			// and 1 also need isReaderActive and raise the volume. In any other case tradeResult
			// stays -1, which ends in code 32, the cancel path.
			if (BaseApplication.readerMode != 0 && BaseApplication.readerMode != 1) {
				if (BaseApplication.readerMode == 2 && !dialogActive) {
					Logger.debug("macAddress:" + macAddress);
					reader.set_peer_address(macAddress);
					ready = true;
				} else {
					ready = false;
				}
			} else if (isReaderActive() && !dialogActive) {
				util.turnUpVolume(this);
				ready = true;
			} else {
				ready = false;
			}
			if (ready) {
				// The DES key is set before every reader call, because login and activation can
				// replace BaseApplication.desKey.
				Packet.setDesKey(BaseApplication.desKey);
				if (tradeType == 7) {
					tradeResult = reader.doTradeEx0300("", 1, CommonUtils.toHexRandom(traceNo),
							macSource, BaseApplication.tradeTimeout);
				} else {
					tradeWaiting = false;
					tradeResult = reader.doTradeEx(amountText, 1, CommonUtils.toHexRandom(traceNo),
							macSource, BaseApplication.tradeTimeout);
				}
			}
			// tradeResult 0 means the reader accepted the trade and waits for the card. 2 leads to
			// activation, -1 leads to code 32, and any other value leads to code 25.
			if (tradeResult == 0) {
				if (tradeType != 7) {
					if (userAborted) {
						return;
					}
					// shareVersion goes back to 0 once the reader accepts a trade; code 25
					// increases it on each failure.
					tradeWaiting = true;
					ShareConstants.shareVersion = 0;
				}
				// Code 31 starts the swipe animation. The terminal ids are read again afterwards
				// because a successful wait replaces them.
				handler.sendEmptyMessage(31);
				terminalId = reader.getTerminalIDTid();
				psamId = reader.getTerminalIDPid();
				terminalData = reader.getTerminalIDData();
				int waitResult;
				if (tradeType == 7) {
					waitResult = reader.waitUser0300(3, BaseApplication.tradeTimeout);
				} else {
					waitResult = reader.waitUser(3, BaseApplication.tradeTimeout);
					tradeWaiting = false;
				}
				Logger.debug("waitUser:" + waitResult);
				// waitResult 0 is a finished swipe, 1 and 5 post 33 (timeout), 2 reactivates the
				// terminal, 3 posts 22 (canceled), 4 posts nothing and leaves the screen as it is,
				// and any other value posts 25.
				switch (waitResult) {
				case 0: {
					if (tradeType == 7) {
						Message message = handler.obtainMessage();
						message.what = 35;
						message.obj = reader.getTradeResultCardNO();
						// tradeDone is set before the code is posted, so a headset unplug from
						// here on does not raise the pause dialog.
						tradeDone = true;
						handler.sendMessage(message);
						break;
					}
					cardInfo = reader.getTradeResultCardInfo();
					cardPwd = reader.getTradeResultCardPwd();
					terminalId = reader.getTradeResultTerminalID();
					psamId = reader.getTradeResultPsamID();
					tradeMac = reader.getTradeResultMacString();
					tradeDone = true;
					handler.sendEmptyMessage(21);
					if (tradeType == 1) {
						Map map = new HashMap();
						String mode = "";
						if (BaseApplication.readerMode != 0 && BaseApplication.readerMode != 1) {
							if (BaseApplication.readerMode == 2) {
								mode = getString(R.string.blue_mode);
							}
						} else {
							mode = getString(R.string.voice_mode);
						}
						map.put("mode", mode);
						if (isNewQpos(terminalId)) {
							map.put("qpos", getString(R.string.qpos_two));
							break;
						}
						map.put("qpos", getString(R.string.qpos_one));
					}
					break;
				}
				case 1: {
					if (tradeType != 7) {
						Map map = new HashMap();
						map.put("userId", BaseApplication.instance.merchantData.getUserId());
						map.put("phone", BaseApplication.dataEngine.getUserAccount());
						if (isNewQpos(terminalId)) {
							map.put("qpos", "2");
						} else {
							map.put("qpos", "1");
						}
					}
					handler.sendEmptyMessage(33);
					break;
				}
				case 2:
					if (tradeType != 7) {
						EventLogger.onEvent(this, "SIWPE_RETURN_COUNTS");
					}
					activateTerminal();
					break;
				case 3: {
					if (tradeType != 7) {
						Map map = new HashMap();
						map.put("userid", BaseApplication.instance.merchantData.getUserId());
						map.put("tid", terminalId);
					}
					handler.sendEmptyMessage(22);
					break;
				}
				case 4:
					break;
				case 5: {
					if (tradeType != 7) {
						Map map = new HashMap();
						map.put("userId", BaseApplication.instance.merchantData.getUserId());
						map.put("phone", BaseApplication.dataEngine.getUserAccount());
						if (isNewQpos(terminalId)) {
							map.put("qpos", "2");
						} else {
							map.put("qpos", "1");
						}
					}
					handler.sendEmptyMessage(33);
					break;
				}
				default: {
					if (tradeType != 7 && !userAborted) {
						new HashMap().put("userId", BaseApplication.instance.merchantData.getUserId());
					}
					handler.sendEmptyMessage(25);
					break;
				}
				}
			} else if (tradeResult == 2) {
				// Activation posts 26 when it succeeds, which starts a new wait for the card.
				activateTerminal();
			} else if (tradeResult == -1) {
				handler.sendMessage(Message.obtain(handler, 32));
			} else {
				handler.sendEmptyMessage(25);
			}
		}
	}

	void markTradeDone() {
		tradeDone = true;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Code 38 is handled even while a dialog is open. It does not return early, but no other
		// case matches 38, so nothing else runs for it.
		if (destroyed) {
			return false;
		}
		
		if (msg.what == 38) {
			tempDialog.dismiss();
			returnResult();
			this.finish();
		}
		
		if (dialogActive) {
			return false;
		}
		switch (msg.what) {
			// Codes 0 and 1 both start the login, which is silent when stored credentials exist.
			case 0:
				showLogin();
				return false;
	
			case 1:
				showLogin();
				return false;
	
			case 2:
				dismissProgress();
				BaseApplication.instance.showErrorDialog(ReaderActivity.this, (String) updateResult
						.get("updateURL"), msg.obj, true);
				return false;
	
			// removeDialog forces onCreateDialog to build dialog 4 again from the current
			// updateResult; code 7 does the same for dialog 5.
			case 3:
				dismissProgress();
				removeDialog(4);
				showDialog(4);
				return false;
	
			case 5: {
				loggingIn = false;
				dismissProgress();
				dismissLogin();
				BaseApplication.resetSession();
				String oldUserName = BaseApplication.dataEngine.getUserAccount();
				String userName = (String) loginParams
						.get("userName");
				String pwdDecrypted = (String) loginParams
						.get("password");
				// When a different user logs in, the tck is cleared and desKey is reset to the
				// fixed array below, so the reader must be activated again before a trade.
				if (!userName.equals(oldUserName)) {
					BaseApplication.dataEngine.setTck("");
					BaseApplication.desKey = new byte[] { 0x05,
							0x05, 0x05, 0x05, 0x05, 0x05, 0x05, 0x05 };
				}
				PushConstants.restartPushService(this);
				Intent serviceIntent = new Intent(ReaderActivity.this,
						PushService.class);
				startService(serviceIntent);
				String userId = (String) loginResult
						.get("userID");
				BaseApplication.instance.merchantData.setUserId(userId);
				BaseApplication.instance.merchantData.setUserName(userName);
				BaseApplication.instance.merchantData.setPassword(pwdDecrypted);
				String groupId = null;
				if (loginResult.get("groupid") != null) {
					groupId = (String) loginResult
							.get("groupid");
				}
				if (groupId != null) {
					BaseApplication.instance.merchantData.setGroupId(groupId);
				}
				String name = "";
				if (loginResult.get("mchntnm") != null) {
					name = (String) loginResult
							.get("mchntnm");
				}
				BaseApplication.instance.merchantData.setMerchantName(name);
				BaseApplication.dataEngine.setUserAccount(userName);
				BaseApplication.instance.savePassword(userId, userName, pwdDecrypted);
				String needReaderAuth = null;
				// A "need_update" value of "1" from the server has the same effect, even for the
				// same user.
				if (loginResult.get("need_update") != null) {
					needReaderAuth = loginResult.get(
							"need_update").toString();
				}
				if (needReaderAuth != null && needReaderAuth.equals("1")) {
					BaseApplication.dataEngine.setTck("");
					BaseApplication.desKey = new byte[] { 0x05, 0x05, 0x05,
							0x05, 0x05, 0x05, 0x05, 0x05 };
	
				}
	
				int readerMode = BaseApplication.dataEngine.getReaderMode();
	
				// With no stored mode, the bound terminal list decides. "[]" splits into one empty
				// id, which counts as old-type, so mode 0 is chosen. A list holding only
				// "ABCDEFGH0002X" sets needSwitchMode and shows dialog 6. A list with both kinds
				// also shows dialog 6.
				if (readerMode == -1) {
					String terminalIds = null;
					if (loginResult.get("terminalids") != null) {
						terminalIds = (String) loginResult
								.get("terminalids");
						BaseApplication.terminalIds = terminalIds;
					}
					if (terminalIds == null) {
						//没有找到绑定的设备，手动选择连接
						showDialog(6);
						return false;
					} else if (terminalIds.equals("null")|| terminalIds.equals("")) {
						showDialog(6);
						return false;
					}else{
						String[] terminalIdss = terminalIds.replace("[", "")
								.replace("]", "").split(",");
						boolean isNewQpos = false;
						boolean isOldQpos = false;
						for (int i = 0; i < terminalIdss.length; i++) {
							String temp = terminalIdss[i].replace("\"", "");
							if (isNewQpos(temp)) {
								isNewQpos = true;
							} else {
								isOldQpos = true;
							}
						}
	
						if (isOldQpos && !isNewQpos) {
							BaseApplication.dataEngine.setReaderMode(0);
							loadReaderMode();
							restartReading();
						}
	
						if (!isOldQpos && isNewQpos) {
							needSwitchMode = true;
							showDialog(6);
						}
	
						if (isOldQpos && isNewQpos) {
							showDialog(6);
						}
						
						if (!isOldQpos && !isNewQpos) {
							showDialog(6);
						}
					}
				} else {
					restartReading();
				}
				return false;
			}
	
			// Code 6 resets the login button and shows dialog 7 with the "usercd_default" message.
			case 6:
				loggingIn = false;
				if (loginButton != null) {
					loginButton.setText(getString(R.string.login));
				}
				showDialog(7);
				return false;
	
			case 7:
				loggingIn = false;
				if (loginButton != null) {
					loginButton.setText(getString(R.string.login));
				}
				dismissProgress();
				removeDialog(5);
				showDialog(5);
				return false;
	
			case 20:
				ToastUtil.show(ReaderActivity.this, getString(R.string.network_slowly));
				return false;
	
			case 21: {
				int type = tradeType;
				// rawRecord ends up as BaseApplication.merchantInfo itself, so the setters below
				// change the shared record. The new TransactionRecord built on the line above is
				// not kept.
				TransactionRecord rawRecord = new TransactionRecord();
				rawRecord = BaseApplication.merchantInfo;
				rawRecord.setBatchNo(cardInfo);
				rawRecord.setTraceNo(cardPwd);
				rawRecord.setOrderNo(tradeMac);
				rawRecord.setTerminalId(traceNo);
				rawRecord.setDate(amountText);
				rawRecord.setTime(dateTime);
				switch (type) { 
				case 1:
					BaseApplication.syncRecord = true;
					BaseApplication.needRefresh = true;
					BaseApplication.userRefresh = true;
					rawRecord.setStatus("000000");
					rawRecord.setMessage(traceNo);
					rawRecord.setRespCode(dateTime);
					break;
	
				// A revoke writes its status to the revokeRecord created in initFromIntent, so
				// code 21 for type 6 depends on that step having run.
				case 6:
					BaseApplication.syncRecord = true;
					BaseApplication.userRefresh = true;
					BaseApplication.needRefresh = true;
					BaseApplication.revokeRecord.setStatus("201000");
					BaseApplication.revokeRecord.setMessage(traceNo);
					BaseApplication.revokeRecord.setRespCode(dateTime);
					break;
	
				}
	
				BaseApplication.merchantInfo = rawRecord;
				switch (tradeType) {
				case 1:
				case 6:
					if (!paintStarted) {
						paintStarted = true;
						Intent intent = new Intent(ReaderActivity.this,
								PaintActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("type", tradeType);
						intent.putExtras(bundle);
						startActivity(intent);
						// An outside caller's activity stays open, so onResume can send the final
						// result when PaintActivity returns.
						if (!BaseApplication.isExternalCall) {
							finish();
						}
					}
					break;
				}
				return false;
			}
	
			case 22:
				if (tradeType == 7) {
					ToastUtil.show(ReaderActivity.this,
							getResources().getString(R.string.getnum_cancel));
				} else {
					ToastUtil.show(ReaderActivity.this,
							getResources().getString(R.string.trade_cancel));
				}
				returnResult();
				this.finish();
				return false;
	
			case 23:
				statusText.setText(R.string.active_loading);
				return false;
	
			// Response code "1117" shows dialog 1 and does not finish. Without any respCode, the
			// reply is treated as a server timeout. Any other code shows a toast, replies result 3
			// and finishes.
			case 24: {
				String respCode;
				String respError;
				if (activeResult.get("respCode") != null) {
					respCode = (String) activeResult.get("respCode");
					respError = activeResult.get("resperr") != null && !activeResult.get("resperr").equals("")
							? (String) activeResult.get("resperr") : BaseApplication.instance.getParam(respCode);
				} else {
					respCode = "";
					respError = getResources().getString(R.string.server_timeout);
				}
				if (!respCode.equalsIgnoreCase("1117")) {
					ToastUtil.showLong(ReaderActivity.this, respError);
					returnResult();
					this.finish();
					return false;
				}
				showDialog(1);
				return false;
			}
	
			case 25: {
				if (tradeType == 7) {
					ToastUtil.showLong(ReaderActivity.this,
							getResources().getString(R.string.reader_error));
					returnResult();
					this.finish();
					return false;
				}
				// For every type except 7, a failure goes to ConnectQposFailedActivity with the
				// amount and trade type, and shareVersion counts the failures.
				ShareConstants.shareVersion++;
				Intent intent = new Intent(ReaderActivity.this, ConnectQposFailedActivity.class);
				intent.putExtra("amount", BaseApplication.merchantInfo.getDate());
				intent.putExtra("tradetype", tradeType);
				startActivity(intent);
				this.finish();
				return false;
			}
	
			case 26:
				if (tradeType == 7) {
					// For type 7 a "text" extra can replace the default guide text.
					if (this.getIntent().getStringExtra("text") != null) {
						statusText.setText(this.getIntent().getStringExtra("text"));
					} else {
						statusText.setText(R.string.reader_guide);
					}
				} else {
					statusText.setText(R.string.reader_guide);
				}
				showWaitingCard();
				return false;
	
			case 27: {
				statusText.setText(getString(R.string.get_new_key));
				readerLayout.setVisibility(View.GONE);
				bluetoothLayout.setVisibility(View.GONE);
				updateLayout.setVisibility(View.VISIBLE);
				// Fetching new keys runs on its own thread while the update layout is shown.
				ReaderMessageRunnable requestRunnable = new ReaderMessageRunnable(
						ReaderActivity.this);
				new Thread(requestRunnable).start();
				return false;
			}
	
			case 28: {
				String respCode;
				String respError;
				if (activeResult.get("respCode") != null) {
					respCode = (String) activeResult.get("respCode");
					respError = activeResult.get("resperr") != null && !activeResult.get("resperr").equals("")
							? (String) activeResult.get("resperr") : BaseApplication.instance.getParam(respCode);
				} else {
					respCode = "";
					respError = getResources().getString(R.string.server_timeout);
				}
				if (!respCode.equalsIgnoreCase("1117")) {
					ToastUtil.showLong(ReaderActivity.this, respError);
					returnResult();
					this.finish();
					return false;
				}
				showDialog(1);
				return false;
			}
	
			case 29: {
				// Key installation starts only when the reader is usable and no dialog is open;
				// otherwise this code changes nothing.
				boolean busy = true;
				if (BaseApplication.readerMode == 1 || BaseApplication.readerMode == 0) {
					if (isReaderActive() && !dialogActive) {
						busy = false;
					}
				} else if (BaseApplication.readerMode == 2) {
					if (!dialogActive)
						busy = false;
				}
				if (!busy) {
					statusText.setText(getString(R.string.update_key_tip));
					SecurityCommandRunnable securityCommandRunnable = new SecurityCommandRunnable(
							this);
					Thread thread = new Thread(securityCommandRunnable);
					thread.start();
				}
				return false;
			}
	
			case 30: {
				Map requestParams = new HashMap();
				requestParams.put("userid", BaseApplication.instance.merchantData.getUserId());
				String dateTime = CommonUtils.getCurrentDateTimeMinute();
				requestParams.put("datetime", dateTime);
				// Dialog 3 reports that activation or the key update failed; its OK button goes to
				// ReaderQuitClickListener.
				showDialog(3);
				return false;
			}
	
			case 31:
				if (tradeType == 7) {
					if (this.getIntent().getStringExtra("text") != null) {
						statusText.setText(this.getIntent().getStringExtra("text"));
					} else {
						statusText.setText(R.string.reader_guide);
					}
				} else {
					statusText.setText(R.string.reader_guide);
				}
				cardImage.setVisibility(View.VISIBLE);
				if (pulseImage != null) {
					pulseImage.clearAnimation();
					pulseImage.setVisibility(View.INVISIBLE);
				}
				cardAnimation = AnimationUtils.loadAnimation(
						ReaderActivity.this, R.anim.reader_card_swipe);
				cardAnimation
						.setAnimationListener(new DelayedMessageAnimationListener(this));
				cardImage.setAnimation(cardAnimation);
				return false;
	
			case 32:
				if (tradeType == 7) {
					ToastUtil.show(ReaderActivity.this,
							getResources().getString(R.string.getnum_cancel));
				} else {
					ToastUtil.show(ReaderActivity.this,
							getResources().getString(R.string.trade_cancel));
				}
				returnResult();
				this.finish();
				return false;
	
			case 33:
				ToastUtil.showLong(ReaderActivity.this,
						getResources().getString(R.string.reader_timeout));
				returnResult();
				this.finish();
				return false;
	
			case 34:
				// cardAnimation is set only by code 31, so code 34 must come after it.
				cardAnimation.reset();
				cardImage.startAnimation(cardAnimation);
				return false;
	
			case 35: {
				Intent intent = new Intent();
				String cardNumber = "";
				if (msg.obj != null) {
					// An empty card number is returned when the message carries no object.
					cardNumber = msg.obj.toString();
				}
				intent.putExtra("card_num", cardNumber);
				setResult(Activity.RESULT_OK, intent);
				this.finish();
				return false;
			}
	
			case 36:
				// The Bluetooth device to use is read from storage each time this code arrives.
				macAddress = BaseApplication.dataEngine.getBlueDeviceMac();
				showWaitingCard();
				return false;
	
			case 37:
				// dialogActive is set before the confirmation appears, so other codes are dropped
				// until code 38 closes it.
				dialogActive = true;
				tempDialog = CommonUtils.showAlertDialog(this, getString(R.string.cancel_swipe_process_tip));
				return false;
			}
		return false;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Every id sets dialogActive. Ids 5, 6 and 8 clear it again, so those dialogs do not block
		// handler codes, and id 8 returns null.
		dialogActive = true;
		switch (id) {
		case 1:
			// The "1117" text explains why activation or the key update was refused;
			// ReaderLoginClickListener handles the button.
			dialog = new AlertDialog.Builder(ReaderActivity.this)
					.setMessage(BaseApplication.instance.getParam("1117"))
					.setPositiveButton(R.string.gotit,
							new ReaderLoginClickListener(this)).setCancelable(false)
					.create();

			break;

		case 2: {
			String message = "";
			// Type 7 uses its own pause text.
			if (tradeType == 7) {
				message = getString(R.string.getnum_reader_pause);
			} else {
				message = getString(R.string.reader_pause);
			}

			dialog = new AlertDialog.Builder(ReaderActivity.this)
					.setMessage(message)
					.setPositiveButton(R.string.gotit,
							new ReaderDismissClickListener(this)).setCancelable(false)
					.create();

			break;
		}

		case 3:
			dialog = new AlertDialog.Builder(ReaderActivity.this)
					.setTitle(R.string.tip)
					.setMessage(getString(R.string.active_pos_update_key_failed))
					.setPositiveButton(R.string.ok,
							new ReaderQuitClickListener(this)).setCancelable(false)
					.create();
			break;

		case 4: {
			String error = "";
			// The error text is resperr when it is non-empty, otherwise the parameter looked up by
			// respCode, otherwise the generic init-failed text.
			if (updateResult.get("resperr") != null
					&& !updateResult.get("resperr").equals("")) {
				error = (String) updateResult
						.get("resperr");
			} else if (updateResult.get("respCode") != null) {
				String code = (String) updateResult
						.get("respCode");
				error = BaseApplication.instance.getParam(code);
			} else {
				error = getString(R.string.init_failed);
			}
			dialog = new AlertDialog.Builder(ReaderActivity.this)
					.setTitle(R.string.tip)
					.setMessage(error)
					.setPositiveButton(R.string.ok, new ExitClickListener(this))
					.setOnCancelListener(new ExitCancelListener(this))
					.create();
			break;
		}

		case 5: {
			dialogActive = false;
			String errorMessage = "";
			// The order is the same as in dialog 4, but the last fallback is the server-timeout
			// text.
			if (loginResult.get("resperr") != null
					&& !loginResult.get("resperr").equals(
							"")) {
				errorMessage = (String) loginResult
						.get("resperr");
			} else if (loginResult.get("respCode") != null) {
				String code = (String) loginResult
						.get("respCode");
				errorMessage = BaseApplication.instance.getParam(code);
			} else {
				errorMessage = getString(R.string.server_timeout);
			}
			dialog = new AlertDialog.Builder(ReaderActivity.this)
					.setTitle(R.string.tip)
					.setMessage(errorMessage)
					.setPositiveButton(R.string.ok,
							new NoOpClickListener(this)).create();
			break;
		}

		case 6:
			dialogActive = false;
			// Asks the user to choose a reader mode now (ReaderStartVoiceListener) or later
			// (ReaderExitClickListener); it cannot be canceled.
			dialog = new AlertDialog.Builder(ReaderActivity.this)
					.setTitle(R.string.tip)
					.setMessage(getString(R.string.dialogmessage_setting_qpos_mode))
					.setPositiveButton(R.string.dialogbutton_setting_rightnow, new ReaderStartVoiceListener(this))
					.setNegativeButton(R.string.dialogbutton_setting_later, new ReaderExitClickListener(this))
					.setCancelable(false).create();
			break;

		case 7:
			dialog = new AlertDialog.Builder(ReaderActivity.this)
					.setTitle(R.string.tip)
					.setMessage(BaseApplication.instance.getParam("usercd_default"))
					.setPositiveButton(R.string.ok, new CloseClickListener(this))
					.setOnCancelListener(new ReaderCancelListener(this))
					.create();
			break;

		case 8:
			dialogActive = false;
			break;
		}
		return dialog;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
			Double geoLat = location.getLatitude();
			Double geoLng = location.getLongitude();
			// Latitude 31.2 and longitude 121.5 give "31.2,121.5".
			String cityName = Double.toString(geoLat.doubleValue()) + ","
					+ Double.toString(geoLng.doubleValue());
			Logger.debug("Get Location:" + cityName);
			Logger.info(Integer.toString(cityName.length()));
			if (cityName != null) {
				BaseApplication.locationValue = cityName;
				// Stored with the same lastUpdateTime offset that onCreate subtracts from the
				// current time, so the 120-second check compares like with like.
				BaseApplication.startLocationTime = System.currentTimeMillis()
						- BaseApplication.instance.lastUpdateTime * 1000L;
				Logger.debug("location success");
				Logger.debug("startLocationTime:" + BaseApplication.startLocationTime);
				BaseApplication.dataEngine.setLocation(cityName);
				BaseApplication.mapClient.a((LocationListener) this);
				BaseApplication.mapClient.b();
			}
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		String appId = getIntent().getStringExtra("appid");
		String scheme = getIntent().getScheme();
		// isExternalCall is decided before any other setup because initFromIntent, returnResult,
		// onKeyDown and code 21 all branch on it.
		if ((appId != null && !appId.equals("")) || (scheme != null && scheme.equals("CyraBexPlug"))) {
			BaseApplication.isExternalCall = true;
			// The "needInit" preference makes the device details below get recorded only once, on
			// the first outside launch.
			boolean needInit = BaseApplication.preferences.getBoolean("needInit", true);
			if (needInit) {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				// Density is truncated to an int, so 1.5 becomes 1 and 2.75 becomes 2 before it
				// multiplies the pixel sizes.
				int scale = (int) dm.density;
				int width = dm.widthPixels;
				int height = dm.heightPixels;
				DataEngine engine = BaseApplication.dataEngine;
				String deviceId = Reporter.getDeviceId(this);
				engine.setDeviceId(deviceId);
				engine.setModel(Build.MODEL);
				engine.setNetworkMode(CommonUtils.getNetworkType(this));
				engine.setOsVersion(android.os.Build.VERSION.RELEASE);
				engine.setScreenWidth(width * scale);
				engine.setScreenHeight(height * scale);
				String version;
				try {
					version = getPackageManager().getPackageInfo(
							getPackageName(), 0).versionName;
					BaseApplication.dataEngine.setAppVersion(version);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				BaseApplication.preferences.edit().putBoolean("needInit", false).commit();
			}
			BaseApplication.instance.markSessionValid();
			BaseApplication.instance.switchToOnlineApi();
		} else {
			BaseApplication.isExternalCall = false;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_reader_activity);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		BaseApplication.tradeStartTime = System.currentTimeMillis();
		// handler must exist before initFromIntent, which passes it to requestAsync.
		handler = new Handler(this);
		contentLayout = (FrameLayout) findViewById(R.id.frame_view_layout);
		statusText = (TextView) findViewById(R.id.tv_reader_status);
		readerLayout = (LinearLayout) findViewById(R.id.linear_start_qpos);
		bluetoothLayout = (RelativeLayout) findViewById(R.id.relative_swipe);
		updateLayout = (RelativeLayout) findViewById(R.id.relative_update);
		cardImage = (ImageView) findViewById(R.id.iv_card);
		pulseImage = (ImageView) findViewById(R.id.iv_scan);
		statusText.setText(R.string.connect_reader);
		
	    try {
	    	LocationManager alm = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
			boolean isGPS;
			if (alm == null) {
				isGPS = false;
			} else {
				List<String> allProviders = alm.getAllProviders();
				isGPS = allProviders == null ? false : allProviders.contains("gps");
			}
			// A fix is requested only when a "gps" provider exists, no fix was taken yet or the
			// last one is over 120 seconds old, and the network is up. Any exception is swallowed
			// so that startup goes on.
			if (isGPS) {
				Logger.debug("getLocation");
				long currentTime = System.currentTimeMillis()
						- BaseApplication.instance.lastUpdateTime * 1000L;
				if (BaseApplication.startLocationTime == 0L
						|| currentTime - BaseApplication.startLocationTime > 120 * 1000L) {
					if (CommonUtils.isNetworkAvailable(this)) {
						BaseApplication.mapClient = com.amap.mapapi.a.a.a((Activity) this);
						Criteria criteria = new Criteria();
						criteria.setAccuracy(Criteria.ACCURACY_COARSE);
						criteria.setAltitudeRequired(false);
						criteria.setBearingRequired(false);
						criteria.setCostAllowed(false);
						String provider = BaseApplication.mapClient.a(criteria);
						BaseApplication.mapClient.a(provider, 2000L, 10.0F, this);
					}
				}
			}
		} catch (Exception e) {
		}
		// initFromIntent may finish the activity; the action bar setup below still runs in that
		// case.
		initFromIntent();
		ActionBar actionBar = getActionBar();
		actionBar.setCustomView(R.layout.actionbar_qmm_reader);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBarView = actionBar.getCustomView();
		textTitleLayout = (RelativeLayout) actionBarView
				.findViewById(R.id.linear_back);
		iconTitleLayout = (RelativeLayout) actionBarView
				.findViewById(R.id.linear_icon_back);
		// The "needIconTitle" extra chooses between the icon back button and the text back button.
		if (getIntent().getBooleanExtra("needIconTitle", false)) {
			iconTitleLayout.setVisibility(View.VISIBLE);
			textTitleLayout.setVisibility(View.GONE);
			View backView = actionBarView.findViewById(R.id.btn_icon_back);
			backView.setOnClickListener(new ReaderBackClickListener(this));
		} else {
			iconTitleLayout.setVisibility(View.GONE);
			textTitleLayout.setVisibility(View.VISIBLE);
			View btn = actionBarView
					.findViewById(R.id.btn_back);
			btn.setOnClickListener(new ReaderShowDialogClickListener(this));
		}
	}

	public class ReaderStatusReceiver extends BroadcastReceiver {
		final ReaderActivity activity;

		public ReaderStatusReceiver(ReaderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
				// The count goes up on every headset broadcast, unplugs included.
				BaseApplication.dataEngine.incrementReaderCount();
				// A "state" of 1 means plugged in. The first plug while idle starts the reader
				// check; an unplug in the middle of a trade with no dialog open shows pause dialog
				// 2.
				boolean hasDevice = intent.getIntExtra("state", 0) == 1;
				if (hasDevice) {
					if (activity.isIdle) {
						activity.showWaitingCard();
						activity.isIdle = false;
					}
				} else {
					if (!activity.tradeDone && !activity.isIdle
							&& !activity.dialogActive) {
						activity.showDialog(2);
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this flag is set, codes still posted by worker threads are ignored by
		// handleMessage.
		destroyed = true;
		if (cardImage != null) {
			cardImage.clearAnimation();
			handler.removeMessages(34);
		}
		if (pulseImage != null) {
			pulseImage.clearAnimation();
		}
		if (BaseApplication.mapClient != null) {
			BaseApplication.mapClient.a((LocationListener) this);
			BaseApplication.mapClient.b();
		}
		if (BaseApplication.pendingTask != null) {
			BaseApplication.pendingTask.cancel();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Always returns true, so every key is consumed. Back acts only when both canGoBack and
		// isIdle are true, and an outside caller then gets result 3.
		if (canGoBack) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (isIdle) {
					if (BaseApplication.isExternalCall) {
						returnResult();
						this.finish();
					}else {
						super.onKeyDown(keyCode, event);
					}
				}
			}
		}
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (statusReceiver != null) {
			if (receiverRegistered) {
				unregisterReceiver(statusReceiver);
				receiverRegistered = false;
			}

		}
		// needResumeDialog stays unset only when the mode is none of 0, 1 or 2 and canGoBack is
		// false.
		if (BaseApplication.readerMode == 1 || BaseApplication.readerMode == 0
				|| BaseApplication.readerMode == 2) {
			needResumeDialog = true;
		}
		if (canGoBack) {
			needResumeDialog = true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// A pending outside order whose sequence is not -1 holds the final result; it is sent back
		// and the order is cleared. For appid A, amount 100, type 1 and result 0, the hash is
		// taken over "appid=A&amount=100&tradetype=1&result=0qpos".
		if (BaseApplication.externalOrder != null && BaseApplication.externalOrder.getSequence() != -1) {
			String sign;
			String tipurl;
			String appid = BaseApplication.externalOrder.getTag();
			String amount = BaseApplication.externalOrder.getCode();
			// This local tradeType String hides the int field for the rest of the block.
			String tradeType = BaseApplication.externalOrder.getTitle();
			int result = BaseApplication.externalOrder.getSequence();
			sign = "appid=" + appid + "&amount=" + amount + "&tradetype="
					+ tradeType + "&result=" + result + "qpos";
			String arg = BaseApplication.externalOrder.getNote();
			if (BaseApplication.externalOrder.getLabel() != null) {
				tipurl = BaseApplication.externalOrder.getLabel();
			} else {
				tipurl = null;
			}
			if (BaseApplication.retryLimit == 1) {
				Intent intent = new Intent();
				intent.putExtra("appid", appid);
				intent.putExtra("amount", amount);
				intent.putExtra("tradetype", tradeType);
				intent.putExtra("result", result + "");
				intent.putExtra("sign", CommonUtils.md5Hex(sign));
				intent.putExtra("arg", arg);
				if (tipurl != null) {
					intent.putExtra("tipurl", tipurl);
				}
				setResult(RESULT_OK, intent);
			} else if (BaseApplication.retryLimit == 2) {
				String url = callbackUrl + "://result=" + result;
				url += "&appid=" + appid;
				url += "&amount=" + amount;
				url += "&tradetype=" + tradeType;
				url += "&sign=" + CommonUtils.md5Hex(sign);
				url += "&arg=" + arg;
				// tipurl is added only when the order has a label.
				if (tipurl != null) {
					url += "&tipurl=" + tipurl;
				}
				
				Logger.debug("url:" + url);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
			}
			finish();
			BaseApplication.externalOrder = null;
		} else if (canGoBack) {
			updateModeView();
			contentLayout.setVisibility(View.VISIBLE);
		} else if (BaseApplication.useOnlineApi) {
			int readerMode = BaseApplication.dataEngine.getReaderMode();
			Logger.debug("readerMode:" + readerMode);
			if (readerMode != -1) {
				canGoBack = true;
				loadReaderMode();
				updateModeView();
				cardImage.setVisibility(View.INVISIBLE);
				Animation emptyAnimation = AnimationUtils.loadAnimation(
						ReaderActivity.this, R.anim.reader_scan_pulse);
				pulseImage.setAnimation(emptyAnimation);
				contentLayout.setVisibility(View.VISIBLE);
			} else {
				returnResult();
				this.finish();
			}
		}
	}
}
