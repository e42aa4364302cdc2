/*
 * Brings up a card reader, checks its terminal ID against the stored one and runs a key update,
 * with worker threads reporting to handler through numbered messages. onCreate copies the reader
 * mode from dataEngine into BaseApplication.appState, and onResume branches on it: 0 and 1 wait
 * for a headset-plug event through UpdateKeysActivity$ReaderStatusReceiver, 2 starts
 * UpdateKeysReaderThread over Bluetooth, and anything else finishes. readTerminalId sends 11 with
 * tid and pid set, or 2 on failure; runKeyUpdate retries timeouts and sends 7 on success or 6 on
 * failure. readerPending, readerLost, dialogShowing and paused are shared across those paths and
 * decide which dialog may be shown.
 */
package cyrabex.qmm.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gardazo.voicemodem.util;

import java.util.HashMap;

import app.login.R;
import cyrabex.qmm.model.management.UpdateKeys;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.BaseReaderActivity;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.ToastUtil;

public class UpdateKeysActivity extends BaseReaderActivity {
	LinearLayout readerPanel;
	RelativeLayout progressPanel, failurePanel;
	TextView statusText;
	/**
	 * Last UpdateKeys result; dialog 6 reads it, so it must be set before that dialog is
	 * requested.
	 */
	HashMap keyResponse;
	
	private UpdateKeysActivity$ReaderStatusReceiver readerReceiver;
	
	String pid = "", tid = "";
	
	/**
	 * readerPending is true until reader init starts; readerLost, set through markReaderLost,
	 * suppresses the disconnect dialog; dialogShowing blocks further automatic dialogs once any
	 * dialog has been created.
	 */
	boolean readerPending = true,
			readerLost = false,
			dialogShowing = false;
	
	ImageView animatedIcon; 

	String macAddress;

	boolean destroyed = false, paused = false;
	private boolean receiverRegistered = false;
	
	BluetoothAdapter bluetoothAdapter = null;
	
	/**
	 * attempts is not reset, so maxAttempts bounds all runKeyUpdate calls on this screen together.
	 */
	int maxAttempts = 5, attempts = 0;

	static void runKeyUpdate(UpdateKeysActivity activity, Message message) {
		// Repeats the request only while it times out
		do {
			// Only a timeout loops: starting from 0 with limit 5, the checks after each timeout
			// are 2, 3, 4, 5, then 6 <= 5 fails, so at most five requests go out before message 6.
			// An error or a success ends the loop at once.
			activity.attempts++;
			activity.keyResponse = new UpdateKeys(activity, activity.tid, activity.pid).parseResult();
			if (!(Boolean) activity.keyResponse.get("timeout")) {
				if ((Boolean) activity.keyResponse.get("error")) {
					message.what = 6;
					activity.handler.sendMessage(message);
				} else {
					message.what = 7;
					activity.handler.sendMessage(message);
				}
				return;
			}
		} while (activity.attempts + 1 <= activity.maxAttempts);
		message.what = 6;
		activity.handler.sendMessage(message);
	}

	/**
	 * Mirrors the receiver's plug handling but leaves readerPending as it is.
	 */
	static void startReaderInit(UpdateKeysActivity activity) {
		activity.readerPanel.setVisibility(View.GONE);
		activity.progressPanel.setVisibility(View.VISIBLE);
		activity.failurePanel.setVisibility(View.GONE);
		Animation rotation = AnimationUtils.loadAnimation(activity, R.anim.anim_loader_rotate);
		activity.animatedIcon.setAnimation(rotation);
		activity.statusText.setText(R.string.reader_init);
		new Thread(new UpdateKeysCardReaderTask(activity)).start();
	}

	static void startKeyUpdate(UpdateKeysActivity activity) {
		activity.statusText.setText(activity.getString(R.string.updating_keys));
		new Thread(new UpdateKeysInjectTask(activity)).start();
	}

	static void clearReaderPending(UpdateKeysActivity activity) {
		activity.readerPending = false;
	}

	static void markReaderLost(UpdateKeysActivity activity) {
		activity.readerLost = true;
	}

	static void readTerminalId(UpdateKeysActivity activity) {
		boolean skipRead = false;
		int resultCode = -1;
		Logger.debug("mode:" + BaseApplication.appState);
		Message message = Message.obtain();
		// appState 2 aims the reader at macAddress, and 0 or 1 raise the volume. The read is
		// skipped, keeping resultCode at -1 and so sending 2, if a dialog is showing, if appState
		// is not 0, 1 or 2, or for 0 and 1 while paused.
		if (BaseApplication.appState != 0 && BaseApplication.appState != 1) {
			if (BaseApplication.appState == 2 && !activity.dialogShowing) {
				Logger.debug("macAddress:" + activity.macAddress);
				activity.reader.set_peer_address(activity.macAddress);
			} else {
				skipRead = true;
			}
		} else if (!activity.paused && !activity.dialogShowing) {
			util.turnUpVolume(activity);
		} else {
			skipRead = true;
		}
		if (!skipRead) {
			Logger.debug("doGetTerminal");
			resultCode = activity.reader.doGetTerminalID(3);
		}
		Logger.debug("resultCode:" + resultCode);
		if (resultCode == 0) {
			// tid stored here is what activateReader later compares and what UpdateKeys is built
			// with.
			activity.tid = activity.reader.getTerminalIDTid();
			activity.pid = activity.reader.getTerminalIDPid();
			message.what = 11;
			activity.handler.sendMessage(message);
		} else {
			message.what = 2;
			activity.handler.sendMessage(message);
		}
	}
	
	public void activateReader(){
		// A reader tid that differs from the one held by dataEngine shows dialog 7,
		// encryption_different, and stops here; only a match goes on to UpdateKeysMessageTask.
		if(!tid.equals(BaseApplication.dataEngine.getTid())){
			showDialog(7);
		} else {
			failurePanel.setVisibility(View.VISIBLE);
			readerPanel.setVisibility(View.GONE);
			progressPanel.setVisibility(View.GONE);
			statusText.setText(getString(R.string.reader_fail));
			Thread t = new Thread(new UpdateKeysMessageTask(this));
			t.start();
		}
	}
	
	/**
	 * Declared after the methods but still initialised when the instance is built, before onCreate
	 * runs.
	 */
	Handler handler = new UpdateKeysHandler(this);
	
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.entry_reader_init);
		BaseApplication.instance.pendingActivities.add(this);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		statusText = (TextView)findViewById(R.id.status_text);
		readerPanel = (LinearLayout)findViewById(R.id.reader_panel);
		progressPanel = (RelativeLayout)findViewById(R.id.progress_panel);
		failurePanel = (RelativeLayout)findViewById(R.id.failure_panel);
		
		animatedIcon = (ImageView)findViewById(R.id.animated_loader);
		
		statusText.setText(R.string.init_reader);
		
		// Must run before onResume, which branches on appState; onCreate precedes the first
		// onResume in the activity lifecycle.
		BaseApplication.appState = BaseApplication.dataEngine.getReaderMode();
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// onCreateDialog runs only on the first showDialog for each id, so this flag and the
		// dialog text reflect the state at that first request, for every id, including unmatched
		// ones.
		dialogShowing = true;
		
		String message;
		
		switch (id) {
		case 6:
			
			// Message order: a non-empty resperr, then the parameter under respCode, then the
			// generic reader error when respCode is missing.
			if(keyResponse.get("respCode") != null){
				String key = (String)keyResponse.get("respCode");
				
				if(keyResponse.get("resperr") != null && !keyResponse.get("resperr").equals("")){
					message = (String)keyResponse.get("resperr");
				} else {
					message = BaseApplication.instance.getParam(key);//get from params
				}
			} else {
				message = getResources().getString(R.string.ReaderUnknownErrorErrorMSG);
			}
			
			dialog = new AlertDialog.Builder(this).setTitle(
					R.string.ReaderFailure).setMessage(message)
					.setPositiveButton(R.string.OK, new UpdateKeysConfirmListener(this))
					.setCancelable(false).create();
			break; 
			
		case 1:
			message = getString(R.string.reader_disconnected);
			
			dialog = new AlertDialog.Builder(this).setMessage(
				message).setPositiveButton(R.string.LoginPage,
				new UpdateKeysCloseListener(this)).setCancelable(
				false).create();
			break;
		case 2:
			dialog = new AlertDialog.Builder(this).setMessage(BaseApplication.instance.getParam("1117"))
			.setPositiveButton(R.string.LoginPage, new UpdateKeysDismissListener(this))
						.setCancelable(false).create();
			break;
		case 3:
			message = getString(R.string.back_stopped);
			dialog = new AlertDialog.Builder(this).setMessage(
					message)
					.setPositiveButton(R.string.LoginPage,
							new UpdateKeysCancelListener(this))
					.setCancelable(false).create();
			break;

		case 7:
			
			dialog = (new AlertDialog.Builder(this)).setMessage(
					getString(R.string.encryption_different))
					.setCancelable(false).setPositiveButton(
							R.string.LoginPage,
							new UpdateKeysExitListener(this))
					.create();

			break;
		}

		return dialog;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		BaseApplication.instance.pendingActivities.remove(this); 
	}
	

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// All keys are consumed; back reaches super only while readerPending, so the screen can be
		// left only before reader init starts.
		if (keyCode == KeyEvent.KEYCODE_BACK && readerPending) {
			super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	public void onPause() {
		super.onPause();
		
		// Paired with the registration in onResume, so a receiver that is not registered never
		// reaches unregisterReceiver.
		if(readerReceiver != null && receiverRegistered){
			unregisterReceiver(readerReceiver);
			receiverRegistered = false;
		}
		if (BaseApplication.appState == 1 || BaseApplication.appState == 0 || BaseApplication.appState == 2) {
			paused = true;
		}
	}
	
	public void onResume(){
		super.onResume();
		
		if (BaseApplication.appState == 1 || BaseApplication.appState == 0) {
			if (readerPending) {
				readerPanel.setVisibility(View.VISIBLE);
				progressPanel.setVisibility(View.GONE);
				failurePanel.setVisibility(View.GONE);

				statusText.setText(R.string.init_reader);
				
				if(readerReceiver == null){
					readerReceiver = new UpdateKeysActivity$ReaderStatusReceiver(this);
				}
				
				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_HEADSET_PLUG);
				
				registerReceiver(readerReceiver, filter);
				receiverRegistered = true;
			}
			// After a pause once reader work has begun, with no dialog up and the reader not lost,
			// resume shows dialog 3, back_stopped.
			if (paused && !readerPending && !readerLost && !dialogShowing) 
				showDialog(3);
		} else if (BaseApplication.appState == 2) {
			if (readerPending) {
				readerPanel.setVisibility(View.GONE);
				progressPanel.setVisibility(View.VISIBLE);
				failurePanel.setVisibility(View.GONE); 

				Animation rotation = AnimationUtils.loadAnimation(this, R.anim.anim_loader_rotate);
				animatedIcon.setAnimation(rotation);
				statusText.setText("");
				
				if(bluetoothAdapter == null){
					bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				}
				
				// No Bluetooth adapter means a toast and finish; the early return skips clearing
				// paused.
				if(bluetoothAdapter == null){
					ToastUtil.show(this, getString(R.string.bluetooth_disabled));
					finish();
					return;
				}
					
				statusText.setText(R.string.reader_init);
				
				if(readerPending){
					UpdateKeysReaderThread thread = new UpdateKeysReaderThread(this);
					thread.start();
					// Cleared so later resumes start no second UpdateKeysReaderThread.
					readerPending = false;
				}

			}
			if (paused && !readerPending && !readerLost && !dialogShowing) 
				showDialog(3);
		} else {
			finish();
		}
		paused = false;
	}

}
