/*
 * Runs a login screen whose mobile field can be filled and locked by the launching intent's
 * "mobile" extra, and whose login steps all pass through one Handler. submitLogin checks the
 * trimmed inputs and sets loginInProgress. It then either starts ConfirmLoginResultDispatcher on a
 * new thread (when the "fromInit" extra is true) or posts message 6, which ConfirmLoginHandler
 * turns into a request answered through loginCallback. Later messages reset the button and
 * progress bar, rebuild dialog 4 from responseData, or, on message 8, store the merchant data and
 * call requestDeviceInfo. Once onDestroy sets destroyed, every message only finishes the activity.
 */
package cyrabex.qmm.account;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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
import cyrabex.qmm.activity.TimeBarActivity;
import cyrabex.qmm.engine.RequestEngine;
import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.DataListener;
import cyrabex.qmm.object.InputPrompt;
import cyrabex.qmm.object.ResponseListener;
import cyrabex.qmm.request.UserIdCheckRequest;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.ToastUtil;
import cyrabex.qmm.view.KeyboardLayout;

/**
 * 登陆相关Activity。
 */
public class ConfirmLoginActivity extends BaseActivity {
	/**
	 * Puts the device id under "udid" and the selected account under "openid", then sends them
	 * through a new UserIdCheckRequest whose reply goes to deviceInfoHandler; ConfirmLoginHandler
	 * calls this at the end of message 8, after the merchant data has been stored.
	 */
	protected final void requestDeviceInfo()
	{
		RequestEngine engine = new UserIdCheckRequest();
		Bundle bundle = new Bundle();
		bundle.putString("udid", BaseApplication.dataEngine.getDeviceId());
		bundle.putString("openid", BaseApplication.getSelectedAccount());
		engine.request(bundle, deviceInfoHandler);
	}

    EditText mobileInput, passwordInput;
    Button loginButton;
    ProgressBar progressBar;
    /**
     * Filled by submitLogin with the trimmed field texts; message 6 sends these copies and
     * saveLoginData stores them, so they keep the values of the last submit even if the fields are
     * edited afterwards.
     */
    String mobileNumber, password;

    private SharedPreferences prefs;

    /**
     * Latest login reply, read by saveLoginData, openTimeBar, handler message 8 and dialog 4; each
     * of them dereferences it, so it has to be set before any of them runs.
     */
    public HashMap responseData;
    public static String appTitle = "";
    public static String appSubtitle = "";

    boolean keyboardHidden;// 是否隐藏了密码键盘

    private KeyboardLayout keyboardLayout;// 自定义密码键盘

    /**
     * Set in onDestroy; ConfirmLoginHandler checks it before anything else and, when true,
     * finishes the activity instead of handling the message.
     */
    boolean destroyed = false;
    /**
     * Makes submitLogin ignore further taps while a request runs; handler messages 2, 3, 5, 8 and
     * 9 and clearLoginInProgress set it back to false.
     */
    boolean loginInProgress = false;

    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it is
     * bound to that thread's looper and messages posted from other threads are handled there.
     */
    Handler handler = new ConfirmLoginHandler(this);

    /**
     * 进度条宽度
     */
    private int keyboardWidth;

    protected String unusedText;

    /**
     * 密码输入框的按键监听
     */
    private View.OnKeyListener keyListener = new ConfirmLoginKeyListener(this);

    /**
     * Passed to BaseApplication.startRequest when the handler gets message 6.
     */
    DataListener loginCallback = new ConfirmLoginCallback(this);

    /**
     * Passed to BaseApplication.requestAsync when the handler gets message 7.
     */
    ResponseListener errorCallback = new ConfirmLoginNetCallback(this);

    /**
     * 有保存的记录时交给BaseApplication恢复
     */
    static void restoreSavedValues() {
        String savedValue = BaseApplication.dataEngine.getTck();
        String savedCode = BaseApplication.dataEngine.getTid();
        // Restores only when the saved tck is non-empty and the saved tid is not "0"; if either
        // check fails nothing is passed to decodeSessionKey.
        if (!savedValue.equals("") && !savedCode.equals("0")) {
            BaseApplication.decodeSessionKey(savedCode, savedValue);
        }
    }

    // 空实现
    static void noOp() {
    }

    /**
     * Static helper that clears the in-progress flag, so the next submitLogin sends a request
     * again.
     */
    static void clearLoginInProgress(ConfirmLoginActivity activity) {
        activity.loginInProgress = false;
    }

    /**
     * 把登陆返回的用户信息写入商户数据
     */
    static void saveLoginData(ConfirmLoginActivity activity) {
        // The reply values are cast to String; a missing "groupid" leaves the stored group id
        // untouched, and a missing "mchntnm" stores an empty name rather than null.
        String userId = (String) activity.responseData.get("userID");
        String groupId = null;
        if (activity.responseData.get("groupid") != null) {
            groupId = (String) activity.responseData.get("groupid");
        }
        BaseApplication.instance.merchantData.setUserId(userId);
        BaseApplication.instance.merchantData.setUserName(activity.mobileNumber);
        BaseApplication.instance.merchantData.setPassword(activity.password);
        if (groupId != null) {
            BaseApplication.instance.merchantData.setGroupId(groupId);
            Logger.debug("Login groupId:" + groupId);
        }
        String merchantName = activity.responseData.get("mchntnm") != null
                ? (String) activity.responseData.get("mchntnm") : "";
        BaseApplication.instance.merchantData.setMerchantName(merchantName);
    }

    /**
     * 校验输入后发起登陆
     */
    static void submitLogin(ConfirmLoginActivity activity) {
        // Both texts are trimmed, so a field holding only spaces counts as empty; the mobile is
        // checked first, and when it is empty it takes focus and gets the InputPrompt before the
        // password is looked at.
        activity.mobileNumber = activity.mobileInput.getText().toString().trim();
        activity.password = activity.passwordInput.getText().toString().trim();
        if (activity.mobileNumber.length() != 0) {
            if (activity.password.length() != 0) {
                // While a request runs, further taps do nothing, so repeated taps send one request
                // until a handler message clears the flag.
                if (!activity.loginInProgress) {
                    activity.loginInProgress = true;
                    activity.loginButton.setText(activity.getString(R.string.logging_in));
                    activity.progressBar.setVisibility(View.VISIBLE);
                    // With "fromInit" true the login goes to ConfirmLoginResultDispatcher on a new
                    // thread; otherwise message 6 is posted directly and the handler builds the
                    // request.
                    if (activity.getIntent().getBooleanExtra("fromInit", false)) {
                        new Thread(new ConfirmLoginResultDispatcher(activity)).start();
                    } else {
                        activity.handler.sendEmptyMessage(6);
                    }
                }
            } else {
                activity.passwordInput.requestFocus();
                InputPrompt.show(activity, activity.passwordInput);
            }
        } else {
            activity.mobileInput.requestFocus();
            InputPrompt.show(activity, activity.mobileInput);
        }
    }

    /**
     * Calls onLoginSucceeded, then starts TimeBarActivity; first, a "need_update" reply whose text
     * is "1" sets BaseApplication.isLatestVersion to false, and a missing value or any other text
     * leaves it unchanged.
     */
    static void openTimeBar(ConfirmLoginActivity activity) {
        Intent intent = new Intent();
        BaseApplication.instance.onLoginSucceeded();
        intent.setClass(activity, TimeBarActivity.class);
        String needUpdate = null;
        // toString is used, so a numeric 1 in the reply counts the same as the string "1".
        if (activity.responseData.get("need_update") != null) {
            needUpdate = activity.responseData.get("need_update").toString();
        }
        if (needUpdate != null && needUpdate.equals("1")) {
            BaseApplication.isLatestVersion = false;
        }
        activity.startActivity(intent);
    }

    /**
     * ACTION_DIAL only opens the dialer with the service number from resources filled in; the user
     * still places the call.
     */
    static void dialServiceNumber(ConfirmLoginActivity activity) {
        activity.startActivity(new Intent("android.intent.action.DIAL",
                Uri.parse("tel:" + activity.getString(R.string.call_number))));
    }

    /**
     * 根据手机号和密码是否都已输入，改变确认按钮状态
     */
    static void updateLoginButtonState(ConfirmLoginActivity activity) {
        String mobile = activity.mobileInput.getText().toString().trim();
        String pwd = activity.passwordInput.getText().toString().trim();
        // Selected only when both trimmed texts are non-empty; for example, mobile "138" with
        // password " " trims the password to "" and deselects the button.
        if (mobile != null && pwd != null && !mobile.equals("") && !pwd.equals("")) {
            activity.loginButton.setSelected(true);
        } else {
            activity.loginButton.setSelected(false);
        }
    }

    /**
     * 按返回键时，若密码键盘未隐藏，清除登陆信息并关闭页面
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only when keyboardHidden is false are the token, user id and password cleared and
        // load_first_time_record set to false.
        if (!keyboardHidden) {

            BaseApplication.dataEngine.setToken("");
            BaseApplication.dataEngine.setUserId("");
            BaseApplication.dataEngine.setPwd("");

            ToastUtil.showLong(this, "清除登陆信息");
            // prefs is assigned in onCreate, so it is set by the time back can be pressed.
            CommonUtils.saveBoolean(prefs, "load_first_time_record", false);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        // Both the cached and the stored token are cleared on each creation, so any earlier
        // session token is dropped before ConfirmLoginStatusWaiter starts on its own thread.
        BaseApplication.instance.cachedToken = null;// 清空token缓存

        BaseApplication.dataEngine.setToken("");

        new Thread(new ConfirmLoginStatusWaiter(this)).start();

        ActionBar actionbar = getActionBar();
        actionbar.setCustomView(R.layout.login_title_bar);
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setDisplayShowHomeEnabled(false);
        actionbar.setDisplayShowTitleEnabled(false);
        progressBar = (ProgressBar) findViewById(R.id.progress);

        // 动态设置布局宽度
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Screen width plus 10 pixels, applied to the progress bar's layout params; a
        // 1080-pixel-wide screen gives 1090.
        keyboardWidth = metric.widthPixels + 10;
        ViewGroup.LayoutParams laParams = progressBar.getLayoutParams();
        laParams.width = keyboardWidth;
        progressBar.setLayoutParams(laParams);

        if (getIntent().getBooleanExtra("fromInit", false)) {// 判断是否来自于初始化进入登陆页面
            // 来自应用初始页面
            View titlebar = getActionBar().getCustomView();
            // From the initial page the title bar shows the back area and hides help; otherwise
            // the reverse, and only the help button gets a listener.
            titlebar.findViewById(R.id.title_back_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.title_help).setVisibility(View.GONE);

            findViewById(R.id.title_back).setOnClickListener(new ConfirmLoginBackClickListener(this));

            titlebar.findViewById(R.id.more).setOnClickListener(new ConfirmLoginDialogClickListener(this));
        } else {
            findViewById(R.id.title_back_layout).setVisibility(View.GONE);
            findViewById(R.id.title_help).setVisibility(View.VISIBLE);
            findViewById(R.id.title_help_button).setOnClickListener(new ConfirmLoginHelpClickListener(this));
        }
        mobileInput = (EditText) findViewById(R.id.mobile_num);

        String compareMobile = this.getIntent().getStringExtra("mobile");

        // A non-empty "mobile" extra fills the field and disables it, so only the password can be
        // typed for that number.
        if (compareMobile !=null && !compareMobile.equals(""))
		{
			mobileInput.setText(compareMobile);
			mobileInput.setEnabled(false);
			mobileInput.setClickable(false);
			mobileInput.setFocusable(false);
			mobileInput.setFocusableInTouchMode(false);
		}

        passwordInput = (EditText) findViewById(R.id.password);
        passwordInput.setOnKeyListener(keyListener);
        loginButton = (Button) findViewById(R.id.submit);
        loginButton.setOnClickListener(new ConfirmLoginRetryClickListener(this));

        TextView forgetPwd = (TextView) findViewById(R.id.forget_pwd);

        forgetPwd.setOnClickListener(new ConfirmLoginForgetPwdClickListener(this));//忘记密码
        mobileInput.addTextChangedListener(new ConfirmLoginPasswordWatcher(this));
        passwordInput.addTextChangedListener(new ConfirmLoginInputWatcher(this));//根据手机号和密码是不是都存在，改变确认按钮状态

        // Private preferences file that onBackPressed writes load_first_time_record into.
        prefs = getSharedPreferences("qianfang.register", Context.MODE_PRIVATE);

        keyboardLayout = (KeyboardLayout) findViewById(R.id.inputContainer2);
        keyboardLayout.setKeyboardListener(new ConfirmLoginChoiceListener(this));
        
        // The initial-password tip is shown once: right after showing it the data engine is
        // marked, so later creations skip it.
        if (!BaseApplication.dataEngine.isShowTipPwd())
        {
        	CommonUtils.showConfirmDialog(this, null,
    				"喵喵提示", "主银，初始密码是注册手机号后6位哟",
    				"知道了", "", false, true);
        	
        	BaseApplication.dataEngine.markTipPwdShown();
        }
    }

    /**
     * 提示框
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case 1:
            case 2:
            	dialog = super.onCreateDialog(id);
                break;
            case 4:
                String msg;
                // The message prefers a non-empty "resperr", then maps "respCode" through
                // getParam; with neither, the base class's dialog 2 is returned instead.
                // showDialog caches a dialog per id, which is why the handler calls
                // removeDialog(4) first, so this runs again with the current responseData.
                if (responseData.get("resperr") != null && !responseData.get("resperr").equals("")) {
                    msg = (String) responseData.get("resperr");

                } else if (responseData.get("respCode") != null) {
                    msg = (String) responseData.get("respCode");
                    msg = BaseApplication.instance.getParam(msg);

                } else {
                    dialog = super.onCreateDialog(2);
                    break;
                }

                dialog = new AlertDialog.Builder(this).setTitle(R.string.error).setMessage(msg)
                        .setPositiveButton(R.string.ok, new ConfirmLoginNegativeListener(this)).create();
                break;
            // 拨打客服电话的提示框
            case 5:
                String msgs = "拨打客服电话：" + getString(R.string.call_number);
                dialog = new AlertDialog.Builder(this)
                        .setMessage(msgs)
                        .setPositiveButton("拨打", new ConfirmLoginPositiveListener(this))
                        .setNegativeButton("取消", new ConfirmLoginNeutralListener(this)).create();
                break;

            // Any id other than 1, 2, 4 or 5 yields null, so no dialog is created for it.
            default:
                dialog = null;
                break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy, so handler messages that arrive later finish the activity;
        // any shared progress dialog is cancelled as well.
        destroyed = true;

        if (BaseApplication.progressDialog != null) {
            BaseApplication.progressDialog.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a network dialog 2 is removed, otherwise dialog 1, so the next showDialog for
        // that id builds it anew.
        if (!CommonUtils.isNetworkAvailable(this)) {
            removeDialog(2);
        } else {
            removeDialog(1);
        }
    }
    /**
     * Receives the UserIdCheckRequest reply started by requestDeviceInfo; all field initializers
     * run at construction, so it is set before any handler message can call that method.
     */
    private Handler deviceInfoHandler = new ConfirmLoginHandler2(this);
}
