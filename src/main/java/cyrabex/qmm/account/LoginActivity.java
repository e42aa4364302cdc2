/*
 * Runs the main login screen. onCreate prefills the mobile field from the saved account, or locks
 * it to a "mobile" extra. submitLogin checks the trimmed inputs, sets loginInProgress and either
 * hands the login to LoginResultDispatcher on a thread or posts message 6 to LoginHandler.
 * saveLoginData stores merchant fields from responseData, and openNextPage parses "terminalids"
 * with isSecondTerminalType to choose between TimeBarActivity and ChooseVoiceOrBlueActivity.
 * onCreateDialog builds dialog 4 from the same reply, and destroyed, set in onDestroy, is shared
 * with the handler.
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
import cyrabex.qmm.activity.ChooseVoiceOrBlueActivity;
import cyrabex.qmm.activity.TimeBarActivity;
import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.DataListener;
import cyrabex.qmm.object.InputPrompt;
import cyrabex.qmm.object.ResponseListener;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.view.KeyboardLayout;

/**
 * 登陆相关Activity。
 */
public class LoginActivity extends BaseActivity {

    EditText mobileInput, passwordInput;
    Button loginButton;

    ProgressBar progressBar;
    String mobileNumber, password;

    private SharedPreferences prefs;

    /**
     * Latest login reply, read by saveLoginData, openNextPage and dialog 4; each dereferences it,
     * so it has to be set before they run.
     */
    public HashMap responseData;

    public static String appTitle = "", appSubtitle = "";

    // 是否隐藏了密码键盘
    boolean keyboardHidden;

    // 自定义密码键盘
    private KeyboardLayout keyboardLayout;

    /**
     * 页面是否已销毁
     */
    boolean destroyed = false;
    /**
     * Blocks a second submit while a request runs. resetLoginState sets it back to false.
     */
    boolean loginInProgress = false;

    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it is
     * bound to that thread's looper and messages posted from other threads are handled there.
     */
    Handler handler = new LoginHandler(this);

    /**
     * 进度条宽度
     */
    private int keyboardWidth;

    /**
     * 密码输入框的按键监听
     */
    private View.OnKeyListener keyListener = new LoginKeyListener(this);

    /**
     * Callback handed over with the login request.
     */
    DataListener loginCallback = new LoginCallback(this);

    /**
     * Callback for the network request path.
     */
    ResponseListener errorCallback = new LoginNetCallback(this);

    /**
     * 有保存的记录时交给BaseApplication恢复
     */
    static void restoreSavedValues() {
        String savedValue = BaseApplication.dataEngine.getTck();
        String savedCode = BaseApplication.dataEngine.getTid();
        // Restores only when the saved tck is non-empty and the saved tid is not "0"; otherwise
        // decodeSessionKey is not called.
        if (!savedValue.equals("") && !savedCode.equals("0")) {
            BaseApplication.decodeSessionKey(savedCode, savedValue);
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

            CommonUtils.saveBoolean(prefs, "load_first_time_record", false);
            finish();
        }
    }

    /*
     * 判断是否是第二代终端
     */
    static boolean isSecondTerminalType(String userid) {
        boolean removeMobile = false;
        try {
            // Reads characters 8 to 11: "12345678000299" gives "0002" and returns true, while
            // "0001" or any other code returns false. An id shorter than 12 characters, or null,
            // throws inside the try and also returns false.
            String termTyp = userid.substring(8, 12);
            if (termTyp.equals("0001")) {
                removeMobile = false;
            } else if (termTyp.equals("0002")) {
                removeMobile = true;
            }
        } catch (Exception e1) {
            removeMobile = false;
        }
        return removeMobile;
    }

    // 空实现
    static void noOp() {
    }

    /**
     * Static helper that clears the in-progress flag, so the next submitLogin sends again.
     */
    static void resetLoginState(LoginActivity activity) {
        activity.loginInProgress = false;
    }

    /**
     * 把登陆返回的用户信息写入商户数据
     */
    static void saveLoginData(LoginActivity activity) {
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
     * 根据返回的终端号类型决定进入的页面
     */
    static void openNextPage(LoginActivity activity) {
        // A missing "terminalids", the text "null" or an empty string all go straight to
        // TimeBarActivity.
        if (activity.responseData.get("terminalids") != null) {
            String terminalIds = (String) activity.responseData.get("terminalids");
            if (!terminalIds.equals("null") && !terminalIds.equals("")) {
                // The raw string is kept in BaseApplication.terminalIds before parsing.
                BaseApplication.terminalIds = terminalIds;
                // Brackets are removed, the rest is split on commas, and each id loses its quotes:
                // ["123456780002AA","123456780001BB"] gives one id of each kind, so both flags
                // become true.
                String[] ids = terminalIds.replace("[", "").replace("]", "").split(",");
                boolean hasSecondType = false;
                boolean hasOtherType = false;
                for (int index = 0; index < ids.length; index++) {
                    if (isSecondTerminalType(ids[index].replace("\"", ""))) {
                        hasSecondType = true;
                    } else {
                        hasOtherType = true;
                    }
                }
                // Only ids of the other type: reader mode 0 is stored and TimeBarActivity opens.
                if (hasOtherType && !hasSecondType) {
                    BaseApplication.dataEngine.setReaderMode(0);
                    activity.startActivity(new Intent(activity, TimeBarActivity.class));
                }
                // Only second-type ids: with Bluetooth available, ChooseVoiceOrBlueActivity opens
                // with isFirst and qpos2 set; otherwise TimeBarActivity opens.
                if (!hasOtherType && hasSecondType) {
                    if (BaseApplication.instance.isBluetoothAvailable()) {
                        Intent intent = new Intent();
                        intent.setClass(activity, ChooseVoiceOrBlueActivity.class);
                        intent.putExtra("isFirst", true);
                        intent.putExtra("qpos2", true);
                        activity.startActivity(intent);
                    } else {
                        activity.startActivity(new Intent(activity, TimeBarActivity.class));
                    }
                }
                // Both kinds: ChooseVoiceOrBlueActivity opens with isFirst only, if Bluetooth is
                // available; otherwise TimeBarActivity opens.
                if (hasOtherType && hasSecondType) {
                    if (BaseApplication.instance.isBluetoothAvailable()) {
                        Intent intent = new Intent();
                        intent.setClass(activity, ChooseVoiceOrBlueActivity.class);
                        intent.putExtra("isFirst", true);
                        activity.startActivity(intent);
                    } else {
                        activity.startActivity(new Intent(activity, TimeBarActivity.class));
                    }
                }
                // Both flags stay false only when the split yields no ids; for example "[,]"
                // becomes "," and splitting that drops the trailing empty strings, leaving zero
                // ids.
                if (!hasOtherType && !hasSecondType) {
                    activity.startActivity(new Intent(activity, TimeBarActivity.class));
                }
                // The four conditions above exclude each other and cover every case, so a
                // non-empty value starts exactly one page, and returning skips the fallback below.
                return;
            }
            activity.startActivity(new Intent(activity, TimeBarActivity.class));
        } else {
            activity.startActivity(new Intent(activity, TimeBarActivity.class));
        }
    }

    /**
     * 校验输入后发起登陆
     */
    static void submitLogin(LoginActivity activity) {
        // Both texts are trimmed, so a field holding only spaces counts as empty; the mobile is
        // checked first, and when empty it takes focus and gets the InputPrompt before the
        // password is looked at.
        activity.mobileNumber = activity.mobileInput.getText().toString().trim();
        activity.password = activity.passwordInput.getText().toString().trim();
        if (activity.mobileNumber.length() != 0) {
            if (activity.password.length() != 0) {
                // While a request runs, further taps do nothing, so repeated taps send one request
                // until the flag is cleared.
                if (!activity.loginInProgress) {
                    activity.loginInProgress = true;
                    activity.loginButton.setText(activity.getString(R.string.logging_in));
                    activity.progressBar.setVisibility(View.VISIBLE);
                    // With "fromInit" true the login goes to LoginResultDispatcher on a new
                    // thread; otherwise message 6 is posted to the handler.
                    if (activity.getIntent().getBooleanExtra("fromInit", false)) {
                        new Thread(new LoginResultDispatcher(activity)).start();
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
     * ACTION_DIAL only opens the dialer with the service number from resources filled in; the user
     * still places the call.
     */
    static void dialServiceNumber(LoginActivity activity) {
        activity.startActivity(new Intent("android.intent.action.DIAL",
                Uri.parse("tel:" + activity.getString(R.string.call_number))));
    }

    /**
     * 根据手机号和密码是否都已输入，改变确认按钮状态
     */
    static void updateLoginButtonState(LoginActivity activity) {
        String mobile = activity.mobileInput.getText().toString().trim();
        String pwd = activity.passwordInput.getText().toString().trim();
        // Selected only when both trimmed texts are non-empty; for example, mobile "138" with
        // password " " deselects the button.
        if (mobile != null && pwd != null && !mobile.equals("") && !pwd.equals("")) {
            activity.loginButton.setSelected(true);
        } else {
            activity.loginButton.setSelected(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        // Both the cached and the stored token are cleared on each creation, before
        // LoginStatusWaiter starts on its own thread.
        BaseApplication.instance.cachedToken = null;// 清空token缓存

        BaseApplication.dataEngine.setToken("");

        new Thread(new LoginStatusWaiter(this)).start();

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
            titlebar.findViewById(R.id.title_back_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.title_help).setVisibility(View.GONE);

            findViewById(R.id.title_back).setOnClickListener(new LoginBackClickListener(this));

            titlebar.findViewById(R.id.more).setOnClickListener(new LoginShowDialogClickListener(this));
        } else {
            findViewById(R.id.title_back_layout).setVisibility(View.GONE);
            findViewById(R.id.title_help).setVisibility(View.VISIBLE);
            findViewById(R.id.title_help_button).setOnClickListener(new ShowDialogClickListener(this));
        }
        mobileInput = (EditText) findViewById(R.id.mobile_num);
        // A saved mobile of "0" means none is stored. getUserAccount must not return null.
        mobileNumber = BaseApplication.dataEngine.getUserAccount();

        if (!mobileNumber.equalsIgnoreCase("0"))
		{
        	 mobileInput.setText(mobileNumber);

             // Moves the cursor after the prefilled number; an 11-digit number puts it at index
             // 11.
             mobileInput.setSelection(mobileNumber.length());
		}
       
        
        String compareMobile = this.getIntent().getStringExtra("mobile");

        // Checked after the saved account, so a non-empty "mobile" extra replaces it and disables
        // the field, leaving only the password to type.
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
        loginButton.setOnClickListener(new RetryClickListener(this));

        TextView forgetPwd = (TextView) findViewById(R.id.forget_pwd);

        forgetPwd.setOnClickListener(new ForgetPwdClickListener(this));//忘记密码
        mobileInput.addTextChangedListener(new PasswordTextWatcher(this));
        passwordInput.addTextChangedListener(new LoginTextWatcher(this));//根据手机号和密码是不是都存在，改变确认按钮状态

        // Private preferences file that onBackPressed writes load_first_time_record into.
        prefs = getSharedPreferences("qianfang.register", Context.MODE_PRIVATE);

        keyboardLayout = (KeyboardLayout) findViewById(R.id.inputContainer2);
        // KeyboardStateListener sets keyboardHidden from the keyboard's reported state, and
        // onBackPressed reads that flag.
        keyboardLayout.setKeyboardListener(new KeyboardStateListener(this));
        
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
            {
                String msg;
                // The message prefers a non-empty "resperr", then maps "respCode" through
                // getParam; with neither, the base class's dialog 2 is returned. showDialog caches
                // a dialog per id, so calling removeDialog(4) beforehand makes this run again with
                // the current reply.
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
                        .setPositiveButton(R.string.ok, new LoginNegativeListener(this)).create();
                break;
            }
            // 拨打客服电话的提示框
            case 5:
                String msgs = "拨打客服电话：" + getString(R.string.call_number);
                dialog = new AlertDialog.Builder(this)
                        .setMessage(msgs)
                        .setPositiveButton("拨打", new LoginConfirmListener(this))
                        .setNegativeButton("取消", new LoginNeutralListener(this)).create();
                break;

            default:
                // Any id other than 1, 2, 4 or 5 yields null, so no dialog is created for it.
                dialog = null;
                break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy for the handler to check; any shared progress dialog is
        // cancelled as well.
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

}
