/*
 * Asks for a password before a repeal and sends it with the stored user name through
 * BaseApplication.startRequest, with results returning via handler and callback. The requesting
 * flag keeps a second request from starting until resetRequesting clears it. onCreate records
 * tradeStartTime, reads type, sizes the progress bar and builds a custom action bar with a back
 * button and a title. Four dialogs cover a response-code message, the msg_pwr_off notice, a
 * please-wait notice and a non-cancelable usercd_default notice.
 */
package cyrabex.qmm.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;

import app.login.R;
import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.DataListener;
import cyrabex.qmm.object.InputPrompt;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.CryptoUtil;

public class RepealActivity extends BaseActivity {
	/**
	 * Read by dialog 1, so it must be set before that dialog is first shown.
	 */
	public HashMap response;
	EditText passwordInput;
	int type;
	ProgressBar progressBar;
	Button loginButton;
	private int screenWidth;
	/* private constants */
	private final int dialogWait = 3;
	private final int dialogUserCodeDefault = 4;
	private final int typeRepealReversal = 6;
	boolean requesting = false;
	Handler handler = new RepealHandler(this);
	DataListener callback = new RepealResultCallback(this);
	private View.OnKeyListener keyListener = new RepealEnterKeyListener(this);

	// stores the entered password encrypted, if one is already stored
	static void savePassword(RepealActivity activity) {
		// The trimmed entry is encrypted and saved as hex in place of the stored value; a null or
		// empty stored password leaves dataEngine unchanged.
		String savedPassword = BaseApplication.dataEngine.getPwd();
		String password = activity.passwordInput.getText().toString().trim();
		if (savedPassword != null && !savedPassword.equals("")) {
			byte[] encrypted = CryptoUtil.encrypt(
					new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 } /* placeholder key */,
					password.getBytes());
			BaseApplication.dataEngine.setPwd(CommonUtils.bytesToHex(encrypted));
		}
	}

	static void resetRequesting(RepealActivity activity) {
		activity.requesting = false;
	}

	static void confirm(RepealActivity activity) {
		String password = activity.passwordInput.getText().toString().trim();
		// A password that is empty after trimming shows InputPrompt instead of sending a request.
		if (password.length() != 0) {
			// While a request is pending, further confirms are ignored; the flag stays true until
			// resetRequesting runs.
			if (!activity.requesting) {
				activity.requesting = true;
				activity.progressBar.setVisibility(View.VISIBLE);
				activity.loginButton.setText(activity.getString(R.string.check_loading));
				HashMap map = new HashMap();
				map.put("userName", BaseApplication.instance.merchantData.getUserName());
				map.put("password", password);
				BaseApplication.instance.startRequest(activity, activity.handler, map,
						activity.callback);
			}
		} else {
			InputPrompt.show(activity, activity.passwordInput);
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repeal);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The progress bar is made 10 pixels wider than the screen.
		screenWidth = dm.widthPixels + 10;
		ViewGroup.LayoutParams pb_lp = progressBar.getLayoutParams();
		pb_lp.width = screenWidth;
		progressBar.setLayoutParams(pb_lp);
		// The repeal flow's start time goes into shared state each time this screen is created.
		BaseApplication.tradeStartTime = System.currentTimeMillis();
		// The launching Intent must carry extras with "type", or getExtras() returns null and this
		// throws.
		type = getIntent().getExtras().getInt("type");
		passwordInput = (EditText) findViewById(R.id.repeal_password);
		passwordInput.setOnKeyListener(keyListener);
		loginButton = (Button) findViewById(R.id.repeal_login);
		loginButton.setOnClickListener(new RepealConfirmClickListener(this));
		final ActionBar ab = getActionBar();
		ab.setCustomView(R.layout.customerview);
		ab.setDisplayShowCustomEnabled(true);
		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayShowTitleEnabled(false);
		View headView = ab.getCustomView();
		// set up the back button
		View backButton = headView.findViewById(R.id.back_button);
		backButton.setOnTouchListener(new RepealTouchListener(this));
		TextView tv = (TextView) headView.findViewById(R.id.custom_text);
		tv.setText("撤销授权");
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		AlertDialog dialog = null;
		// showDialog builds each managed dialog once per id and then reuses it, so dialog 1's text
		// reflects response as it was at first display.
		switch (id) {
		case 1:
			String msg = null;
			// The message is looked up from respCode through getParam; with no code, a fixed
			// null-result text is used.
			if (response.get("respCode") != null) {
				String respCode = (String) response.get("respCode");
				msg = BaseApplication.instance.getParam(respCode);
			} else
				msg = getString(R.string.msg_result_null);
			dialog = (new AlertDialog.Builder(this))
					.setTitle(R.string.alert_dialog_title)
					.setMessage(msg)
					.setPositiveButton(R.string.ok,
							new RepealNoOpClickListener(this)).create();
			break;
		case 2:
			dialog = (new AlertDialog.Builder(this))
					.setTitle(R.string.alert_dialog_title)
					.setMessage(R.string.msg_pwr_off)
					.setPositiveButton(R.string.ok,
							new RepealUpdateKeysListener(this))
					.setOnCancelListener(new RepealCancelListener2(this))
					.create();
			break;
		case dialogWait:
			dialog = (new AlertDialog.Builder(this))
					.setMessage(R.string.please_wait)
					.setOnCancelListener(new RepealCancelListener(this))
					.create();
			break;
		// The dialog is not cancelable, so its OK button is the only way to dismiss it.
		case dialogUserCodeDefault:
			dialog = (new AlertDialog.Builder(this))
					.setTitle(R.string.alert_dialog_title)
					.setMessage(
							BaseApplication.instance.getParam("usercd_default"))
					.setCancelable(false)
					.setPositiveButton(R.string.ok,
							new RepealLoginClickListener(this)).create();
			break;
		}
		return dialog;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
