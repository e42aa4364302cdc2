/*
 * Lets a logged-in merchant change their password. submitPasswordChange first checks the network,
 * then compares the old password with the one held in BaseApplication merchantData. The new
 * password must be non-empty, at least six characters, free of spaces and equal to the
 * confirmation, and the first field that fails gets focus and a prompt. Only then does it start
 * ChangePwdRequestTask on a new thread. onCreateDialog builds the network dialog through the base
 * class, an error dialog from responseParams, and a success dialog whose button goes to
 * ChangePwdLoginDialogListener.
 */
package cyrabex.qmm.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;

import app.login.R;
import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.InputPrompt;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.ToastUtil;

public class ChangePwdActivity extends BaseActivity {
	private int progressWidth;
	private boolean fromHome;
	EditText currentPwdInput;
	EditText newPwdInput;
	EditText confirmPwdInput;
	Button submitButton;
	ProgressBar progressBar;
	
	/**
	 * These ids match the cases in onCreateDialog; id 1, shown when no network is available, is
	 * left to the base class.
	 */
	private final int respErrorDialogId = 2;
	private final int successDialogId = 5;
	/**
	 * Response fields read by dialog 2: respCode, and resperr as the message text. It is read
	 * without a null check, so it has to be set before that dialog is shown.
	 */
	HashMap responseParams;
	
	Handler handler = new ChangePwdHandler(this);

	/**
	 * 校验输入的旧密码和新密码，通过后在后台线程提交修改
	 */
	static void submitPasswordChange(ChangePwdActivity activity) {
		// Checks run in field order and stop at the first failure. For example, new password "abc
		// 12345" fails the space check before the length check, and "abc12" fails because 5 < 6.
		if (!CommonUtils.isNetworkAvailable(activity)) {
			activity.showDialog(1);
		} else {
			String oldPwd = activity.currentPwdInput.getText().toString().trim();
			if (oldPwd.equals("")) {
				activity.currentPwdInput.requestFocus();
				InputPrompt.show(activity, activity.currentPwdInput);
			} else if (!BaseApplication.instance.merchantData.getPassword().equals(oldPwd)) {
				ToastUtil.show(activity, activity.getString(R.string.old_pwd_wrong));
			} else {
				String newPwd = activity.newPwdInput.getText().toString();
				if (newPwd.equals("")) {
					activity.newPwdInput.requestFocus();
					InputPrompt.show(activity, activity.newPwdInput);
				} else if (newPwd.indexOf(" ") != -1) {
					activity.newPwdInput.requestFocus();
					ToastUtil.show(activity, activity.getString(R.string.pwd_contains_space));
				} else if (newPwd.length() < 6) {
					activity.newPwdInput.requestFocus();
					ToastUtil.show(activity, activity.getString(R.string.pwd_too_short));
				} else {
					String confirmPwd = activity.confirmPwdInput.getText().toString();
					if (confirmPwd.equals("")) {
						activity.confirmPwdInput.requestFocus();
						InputPrompt.show(activity, activity.confirmPwdInput);
					} else if (!newPwd.equals(confirmPwd)) {
						ToastUtil.show(activity, activity.getString(R.string.pwd_not_same));
					} else {
						// Progress is shown and the request runs on a new thread only after every
						// check passes, so ChangePwdRequestTask receives only checked values.
						activity.progressBar.setVisibility(0);
						activity.submitButton.setText(activity.getString(R.string.submitting));
						new Thread(new ChangePwdRequestTask(activity, oldPwd, newPwd)).start();
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);

		this.fromHome = getIntent().getBooleanExtra("fromIndex", false);
		this.currentPwdInput = ((EditText) findViewById(R.id.old_pwd));
		this.newPwdInput = ((EditText) findViewById(R.id.new_pwd));
		this.confirmPwdInput = ((EditText) findViewById(R.id.confirm_pwd));
		this.progressBar = ((ProgressBar) findViewById(R.id.progress_bar));
		
		
		//初始化进度条
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The bar is made 10 pixels wider than the screen, for example 1090 on a 1080-pixel
		// display.
		progressWidth = (metrics.widthPixels +10);
		  
		ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
		layoutParams.width = progressWidth;
		progressBar.setLayoutParams(layoutParams);

		this.submitButton = ((Button) findViewById(R.id.submit_btn));
		this.submitButton.setSelected(true);
		this.submitButton.setOnClickListener(new ChangePwdSubmitClickListener(this));
		
		ActionBar actionBar = getActionBar();
		actionBar.setCustomView(R.layout.actionbar_transparent);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		
		View customView = actionBar.getCustomView();
		
		ImageView cancelButton = (ImageView) customView.findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(new ChangePwdBackClickListener(this));
		
		TextView titleView = (TextView) customView.findViewById(R.id.title);
		titleView.setText(getResources().getString(R.string.change_pwd_title));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Android's managed dialogs call this once per id and reuse the result, so the message
		// built for id 2 from the first responseParams stays until the dialog is removed. Unknown
		// ids return null.
		Dialog dialog = null;
		switch (id) {
		case 1: {
			dialog = super.onCreateDialog(id);
			break;
		}
		case 2: {
			String respCode = null;
			String respMsg = null;
			// Message priority: a non-empty resperr, else the text BaseApplication maps to
			// respCode, and a generic no-result string when respCode is absent.
			if (this.responseParams.get("respCode") != null) {
				respCode = (String) this.responseParams.get("respCode");
				if ((this.responseParams.get("resperr") == null)
						|| (this.responseParams.get("resperr").equals(""))) {
					respMsg = BaseApplication.instance.getParam(respCode);
				} else {
					respMsg = (String) this.responseParams.get("resperr");
				}
			} else {
				respMsg = getString(R.string.no_result_respmsg);
			}

			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.general_error_prompt)
					.setMessage(respMsg)
					.setPositiveButton(R.string.known,
							new ChangePwdNoopDialogListener(this))
					.create();
			break;
		}
		case 5: {
			// The success text is looked up by key. The dialog is not cancelable, so its done
			// button is the only way out.
			String msg = BaseApplication.instance.getParam("1117");
			dialog = new AlertDialog.Builder(this)
					.setMessage(msg)
					.setPositiveButton(R.string.general_done,
							new ChangePwdLoginDialogListener(this))
					.setCancelable(false)
					.create();
			break;
		}
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes directly. False is returned for every key, back included, and super is
		// never called.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();

		return false;
	}
}
