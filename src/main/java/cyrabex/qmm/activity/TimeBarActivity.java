/*
 * Main screen that sets up a sliding menu with a left menu fragment and a right help fragment, and
 * swaps tab fragments into the centre area. Start-up requests are driven by two small state
 * fields: apiState tracks the request started by startInit, and netState tracks the check started
 * by checkNetwork. Both requests answer through uiHandler, and the progress bar shown while they
 * are pending is hidden by hideProgress or handleMessage. A connectivity receiver is registered in
 * onCreate and unregistered in onDestroy; it calls onNetworkStateChanged. onResume retries
 * startInit, or reruns checkNetwork at most once every 30 minutes. Static helpers take the
 * activity as an argument so the callback and listener classes built around it can reach its
 * members.
 */
package cyrabex.qmm.activity;

import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.jeremyfeinstein.slidingmenu.lib.CustomViewAbove;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import app.login.NewIntroductionActivity;
import app.login.R;
import app.login.SplashActivity;
import cyrabex.qmm.engine.RequestEngine;
import cyrabex.qmm.fragment.FragmentTab;
import cyrabex.qmm.fragment.HelpFragment;
import cyrabex.qmm.fragment.MainFragmentHelper;
import cyrabex.qmm.fragment.MenuFragment;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.DataListener;
import cyrabex.qmm.object.MediaButtonDisabler;
import cyrabex.qmm.object.ResponseListener;
import cyrabex.qmm.services.MemberService;
import cyrabex.qmm.request.UserProfileRequest;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.CryptoUtil;
import cyrabex.qmm.util.EventLogger;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.ToastUtil;

public class TimeBarActivity extends SlidingFragmentActivity implements Handler.Callback, OnClickListener {
    /**
     * Preferences file "qianfang.register"; onCreate reads its HAVE_READ entry, when offline, to
     * decide whether the introduction screen opens.
     */
    protected SharedPreferences registerPrefs;
    private String fragmentTitle;
    private Fragment currentFragment;
    private MenuFragment menuFragment;
    private MainFragmentHelper mainFragmentHelper;
    protected String fragmentTag;
    /**
     * Created and registered at the end of onCreate; onDestroy unregisters it only when it is
     * non-null.
     */
    private TimeBarActivity$ConnectionChangeReceiver connectionReceiver;
    /**
     * Bound in onCreate after setContentView, and shown or hidden by the receiver and the static
     * helpers.
     */
    ProgressBar progressBar;
    Handler uiHandler = new TimeBarHandler(this);

    DataListener loginCallback = new TimeBarQueryCallback(this);
    private ResponseListener netCallback = new UpdateCheckCallback(this);
    private ResponseListener checkNetCallback = new UpdatePromptCallback(this);

    MemberService memberService;
    /**
     * Set by bindMemberService and cleared in onDestroy after unbindService, so each bind is
     * undone once.
     */
    boolean serviceBound;
    ServiceConnection memberConnection = new TimeBarServiceConnection(this);
    /**
     * Created in onCreate only when the network is available; the messages it receives go to
     * handleMessage.
     */
    Handler callbackHandler;

    /**
     * Read by onCreateDialog for dialogs 8 and 9; it must be set before either dialog is
     * requested.
     */
    public HashMap responseData;

    /**
     * Holds the userName and decrypted password that autoLogin builds for the login request.
     */
    public HashMap loginParams;

    /**
     * Read by onCreateDialog for dialog 6 and must be non-null before that dialog is shown.
     */
    public HashMap errorResponse;
    boolean destroyed = false;
    /**
     * checkNetwork state: 1 means a check is pending and 3 or 5 block new checks; any other value
     * lets a new check start.
     */
    int netState;
    /**
     * startInit state: 0 at start and 1 while the request is pending; 2, set by markLoginStarted
     * or onCreate, stops further startInit requests; 3 and 5 block new requests.
     */
    int apiState;
    /**
     * Keeps runInBackground to one wait thread until resetCheckingNetwork clears it.
     */
    boolean checkingNetwork;
    Handler resultHandler = new TimeBarHandler2(this);
    boolean initialized;
    /**
     * Time in ms when the last check started; onResume measures its 30-minute window from this
     * value.
     */
    long lastCheckTime;
    boolean pendingRefresh;

    /**
     * Worked cases: apiState 2 returns at once, 1 only resends message 18 when isUpdate, and 3 or
     * 5 do nothing. Any other value, such as the initial 0, fires a new request.
     */
    private void startInit(boolean isUpdate) {
        if (apiState == 2) {
            return;
        } else if (apiState == 1) {
            if (isUpdate)
                uiHandler.sendEmptyMessage(18);
        } else if (apiState == 3 || apiState == 5) {
        } else {
            // The state moves to 1 before the request goes out, so a second call while it is
            // pending takes the branch above and never sends a duplicate.
            apiState = 1;
            if (isUpdate)
                uiHandler.sendEmptyMessage(18);
            // The answer reaches netCallback through uiHandler.
            BaseApplication.instance.requestAsync(this, netCallback, uiHandler);
        }
    }

    /**
     * Lets helper classes start initialisation with message 18 posted to uiHandler.
     */
    static void startInitWithProgress(TimeBarActivity activity) {
        activity.startInit(true);
    }

    /**
     * Same pattern as startInit but applied to netState, and with no early return, so a netState
     * of 0, 2 or any value other than 1, 3 and 5 starts a new check through checkNetCallback.
     */
    final void checkNetwork(boolean isUpdate) {
        if (netState == 1) {
            if (isUpdate)
                uiHandler.sendEmptyMessage(18);
        } else if (netState == 3 || netState == 5) {
        } else {
            netState = 1;
            if (isUpdate)
                uiHandler.sendEmptyMessage(18);

            Logger.debug("startCheckNet");
            BaseApplication.instance.requestAsync(this, checkNetCallback,
                    uiHandler);
            // Recorded after the request is sent, so onResume's window counts from the most recent
            // check start.
            lastCheckTime = System.currentTimeMillis();
        }
    }

    /**
     * Called by the connectivity receiver. On connect it posts message 12 and retries startInit
     * without message 18; on loss it only posts message 11.
     */
    static void onNetworkStateChanged(TimeBarActivity activity, boolean connected) {
        if (connected) {
            activity.uiHandler.sendEmptyMessage(12);
            Logger.debug("network init");
            activity.startInit(false);
        } else {
            activity.uiHandler.sendEmptyMessage(11);
        }
    }

    public static void emptyHook() {
    }

    // Logs in again with the saved account, or with the saved social login openid
    static void autoLogin(TimeBarActivity activity) {
        // The bar is shown before any branch runs, including the ones that end in a toast or do
        // nothing.
        activity.progressBar.setVisibility(View.VISIBLE);
        String userId = BaseApplication.dataEngine.getUserId();
        String userName = BaseApplication.dataEngine.getUserAccount();
        String encryptedPassword = BaseApplication.dataEngine.getPwd();
        // The saved-account path needs a non-blank user id, an account other than "0" and a
        // non-empty stored password; otherwise the social branch is tried.
        if (userId != null && !userId.trim().equals("") && userName != null && !userName.equals("0")
                && encryptedPassword != null && !encryptedPassword.equals("")) {
            // password decryption key (placeholder)
            byte[] key = {0, 0, 0, 0, 0, 0, 0, 0};
            // The stored password is a hex string: it is turned into bytes, decrypted with the key
            // above, and rebuilt as a String in the platform default charset.
            String password = new String(CryptoUtil.decrypt(key, CommonUtils.hexToBytes(encryptedPassword)));
            activity.loginParams = new HashMap<>();
            activity.loginParams.put("userName", userName);
            activity.loginParams.put("password", password);
            // The login answer goes to loginCallback through uiHandler.
            BaseApplication.instance.startRequest(activity, activity.uiHandler, activity.loginParams, activity.loginCallback);
        } else if (!BaseApplication.instance.skipSocialLogin) {
            if (BaseApplication.instance.userMode == 1) {
                if (BaseApplication.instance.userMode == 1) {
                    // An empty openid only shows a toast and sends no request.
                    if (BaseApplication.dataEngine.getQqOpenId().equals("")) {
                        ToastUtil.show(activity, "qq\u767b\u9646\u4fdd\u5b58\u7684openid \u662f\u7a7a");
                    } else {
                        // The profile request carries the device id as udid plus the openid, and
                        // it reports to resultHandler rather than uiHandler.
                        RequestEngine engine = new UserProfileRequest();
                        Bundle bundle = new Bundle();
                        bundle.putString("udid", BaseApplication.dataEngine.getDeviceId());
                        bundle.putString("openid", BaseApplication.dataEngine.getQqOpenId());
                        engine.request(bundle, activity.resultHandler);
                    }
                }
            } else if (BaseApplication.instance.userMode == 2 && BaseApplication.instance.userMode == 2) {
                if (BaseApplication.dataEngine.getSinaOpenId().equals("")) {
                    ToastUtil.show(activity, "\u65b0\u6d6a\u767b\u9646\u4fdd\u5b58\u7684openid \u662f\u7a7a");
                } else {
                    RequestEngine engine = new UserProfileRequest();
                    Bundle bundle = new Bundle();
                    bundle.putString("udid", BaseApplication.dataEngine.getDeviceId());
                    bundle.putString("openid", BaseApplication.dataEngine.getSinaOpenId());
                    engine.request(bundle, activity.resultHandler);
                }
            }
        }
    }

    /**
     * Decodes the saved session only when the stored key is non-empty and the stored id is not
     * "0".
     */
    static void restoreSession() {
        String sessionKey = BaseApplication.dataEngine.getTck();
        String accountId = BaseApplication.dataEngine.getTid();
        if (!sessionKey.equals("") && !accountId.equals("0")) {
            BaseApplication.decodeSessionKey(accountId, sessionKey);
        }
    }

    static void hideProgress(TimeBarActivity activity) {
        activity.progressBar.setVisibility(View.GONE);
    }

    /**
     * Stored trades take priority: with 3 stored trades it sends message 9 with arg1 set to 3 and
     * skips the status check. Only with no stored trades does a status of 1 send message 8.
     */
    final void checkPendingErrors() {
        Message msg = new Message();

        int bills = BaseApplication.instance.countStoredTrades();
        if (bills > 0) {
            msg.what = 9;
            msg.arg1 = bills;
            uiHandler.sendMessage(msg);

        } else if (BaseApplication.statusRecord != null
                && BaseApplication.statusRecord.getStatus() == 1) {
            uiHandler.sendEmptyMessage(8);
        }

    }

    static void checkNetworkWithProgress(TimeBarActivity activity) {
        activity.checkNetwork(true);
    }

    /**
     * Shows the bar while the start-up request is pending (apiState 1), or while a check is
     * pending after it (apiState 2 with netState 1). In all other states it leaves visibility
     * unchanged.
     */
    final void updateProgressVisibility() {
        if (apiState == 2) {
            if (netState == 1)
                progressBar.setVisibility(View.VISIBLE);
        } else if (apiState == 1) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a notice from tradeRecord, which is read as follows: user id as notice id, user name
     * as text, mobile as start time and address as end time.
     */
    final void showNoticeBanner() {
        if (BaseApplication.tradeRecord != null) {
            String preId = BaseApplication.tradeRecord.getUserId();
            String title = BaseApplication.tradeRecord.getUserName();
            String startTime = BaseApplication.tradeRecord.getMobile();
            String endTime = BaseApplication.tradeRecord.getAddress();
            String localId = BaseApplication.dataEngine.getImportNotify();
            String current = CommonUtils.getCurrentDateTime();

            // The times are compared as strings, so the window test holds only while the current
            // time and both bounds share one fixed-width format. The banner shows only strictly
            // between the two bounds.
            if (current.compareTo(startTime) > 0
                    && current.compareTo(endTime) < 0) {
                // the saved record looks like "id:<id>,read:<true|false>"
                if (!localId.equals("")) {
                    // For a saved value "id:42,read:true" this extracts "42" and "true"; if 42
                    // equals the record's id, the banner stays hidden. A saved value without a
                    // comma makes substring throw.
                    String localNo = localId.substring(localId.indexOf("id:") + 3, localId.indexOf(","));
                    String localFlag = localId.substring(localId.indexOf("read:") + 5);
                    if (preId.equals(localNo) && localFlag.equals("true")) {
                        return;
                    }
                }

                // A null title leaves the banner hidden even inside the time window.
                if (title != null) {
                    findViewById(R.id.notice_layout).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.notice_textview)).setText(title);
                    findViewById(R.id.read_button).setOnClickListener(
                            new TimeBarReadClickListener(this));
                }
            }
        }
    }

    /**
     * Moves apiState from 1 to 2 and restarts the check window; in any other state it does
     * nothing. Clearing needsApiInit lets later onCreate calls go straight to state 2.
     */
    final void markLoginStarted() {
        if (apiState == 1) {
            lastCheckTime = System.currentTimeMillis();
            BaseApplication.needsApiInit = false;
            apiState = 2;
        }
    }

    /**
     * Binds with BIND_AUTO_CREATE and records the binding so that onDestroy unbinds it.
     */
    static void bindMemberService(TimeBarActivity activity) {
        activity.bindService(new Intent(activity, MemberService.class), activity.memberConnection,
                Context.BIND_AUTO_CREATE);
        activity.serviceBound = true;
    }

    static void resetCheckingNetwork(TimeBarActivity activity) {
        activity.checkingNetwork = false;
    }

    /**
     * Starts an ApiResultWaitRunnable on a new thread for the given handler and code, unless an
     * earlier one has not yet been released by resetCheckingNetwork. Extra calls are dropped, not
     * queued.
     */
    public final void runInBackground(Handler handler, int which) {
        if (!checkingNetwork) {
            checkingNetwork = true;
            new Thread(new ApiResultWaitRunnable(this, handler, which))
                    .start();
        }
    }

    /**
     * Replaces the centre content with the tab's fragment, posts TimeBarRefreshTask 50 ms later on
     * the calling thread's looper, and sets the title. titleView must already be bound when this
     * runs.
     */
    public final void showFragment(FragmentTab tab) {
        fragmentTitle = tab.name;
        currentFragment = tab.fragment;

        getSupportFragmentManager().beginTransaction().replace(R.id.tab_content, currentFragment).commit();
        new Handler().postDelayed(new TimeBarRefreshTask(this), 50L);
        titleView.setText(fragmentTitle);
    }

    /**
     * Returns the left menu fragment created in onCreate; it is null before that point.
     */
    final MenuFragment getPresenter() {
        return menuFragment;
    }

    private ImageView leftTabIcon;
    private ImageView rightTabIcon;
    private TextView titleView;

    @Override
    public boolean handleMessage(Message msg) {
        // Every message that reaches this callback hides the bar and marks network and data as
        // ready, then refreshes BaseApplication.touTiaoFragment if one is set. Returning false
        // lets the Handler's own handleMessage run as well.
        progressBar.setVisibility(View.INVISIBLE);

        BaseApplication.networkReady = true;
        BaseApplication.dataReady = true;

        if (BaseApplication.touTiaoFragment != null) {
            BaseApplication.touTiaoFragment.refresh();
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 returning RESULT_OK (-1) resumes start-up: the progress bar is updated first,
        // then a check runs if apiState is 2, else startInit runs.
        if (requestCode == 1 && resultCode == -1) {
            updateProgressVisibility();

            if (apiState == 2)
                checkNetwork(true);
            else
                startInit(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Handles the two action bar icons registered in onCreate; clicks on any other view are
        // ignored.
        switch (v.getId()) {
            case R.id.left_tab_icon:
                b();
                break;
            case R.id.right_tab_icon:
                c();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs ten times, for i from 20 to 29.
        for (int i = 20; i < 30; i++) {
            Logger.trace("timebar------------>");
        }

        // Starts the push service with the api_key meta-data value; the custom notification
        // builder configured below is registered under id 1.
        PushManager.startWork(this, 0, CommonUtils.getMetaData(
                this, "api_key"));

        Resources resource = this.getResources();
        String pkgName = this.getPackageName();

        // Layout and view ids are looked up by name at run time; getIdentifier returns 0 for a
        // name that is not found.
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
                resource.getIdentifier("notification_custom_builder",
                        "layout", pkgName), resource.getIdentifier(
                "notification_icon", "id", pkgName), resource
                .getIdentifier("notification_title", "id", pkgName),
                resource.getIdentifier("notification_text", "id",
                        pkgName));

        // Notifications close when tapped and use the default sound and vibration.
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);

        cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND
                | Notification.DEFAULT_VIBRATE);

        cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);

        cBuilder.setLayoutDrawable(resource.getIdentifier("simple_notification_icon",
                "drawable", pkgName));

        PushManager.setNotificationBuilder(this, 1, cBuilder);

        registerPrefs = getSharedPreferences("qianfang.register",
                MODE_PRIVATE);

        Intent it = this.getIntent();
        if (it != null) {
            String socialLoginStr = it.getStringExtra("socialLogin");
            if (socialLoginStr != null && !socialLoginStr.equals("")) {
                // markLoginStarted changes state only when apiState is 1.
                markLoginStarted();
            }
        }

        mainFragmentHelper = MainFragmentHelper.getInstance();

        // Published for global access and cleared again in onDestroy.
        BaseApplication.currentActivity = this;

        setContentView(R.layout.main_layout);

        // customize the ActionBar
        ActionBar aBar = this.getSupportActionBar();
        aBar.setCustomView(R.layout.actionbar_home);
        aBar.setDisplayShowCustomEnabled(true);
        // remove default settings
        aBar.setDisplayShowHomeEnabled(false);
        aBar.setDisplayShowTitleEnabled(false);
        aBar.setIcon(null);
        aBar.setDisplayUseLogoEnabled(false);
        aBar.setLogo(null);
        aBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.topbar));

        leftTabIcon = (ImageView) findViewById(R.id.left_tab_icon);
        rightTabIcon = (ImageView) findViewById(R.id.right_tab_icon);
        leftTabIcon.setOnClickListener(this);
        rightTabIcon.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.actionbar_title);

        progressBar = (ProgressBar) findViewById(R.id.progress);

        // Must follow the titleView lookup above, because showFragment writes the tab name into
        // titleView.
        showFragment(mainFragmentHelper.getDefaultTab());

        // configure the SlidingMenu
        SlidingMenu menu = getSlidingMenu();
        menu.a(2);

        //*****关联左侧Menu*****
        setBehindContentView(this.getLayoutInflater().inflate(R.layout.menu_frame, null));
        // customize the SlidingMenu
        menu.e();
        menu.b(1);
        menu.m();
        menu.c(R.drawable.main_view_shadow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //link the left Fragment
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.leftmenu_fragment_container, menuFragment = new MenuFragment()).commit();
        //*****关联左侧Menu*****

        //*****关联右侧help*****
        menu.k();
        menu.a((float) 0.0);
        menu.b((float) 0.25);
        menu.c();
        menu.l();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.rightmenu_fragment_container, new HelpFragment()).commit();
        //*****关联右侧help*****

        if (CommonUtils.isNetworkAvailable(this)) {
            // Online start: the activity joins the application's stack. An invalid session clears
            // that stack and opens the splash screen.
            BaseApplication.instance.activityStack.add(this);

            if (!this.getClass().getName().equals(SplashActivity.class.getName())) {
                if (BaseApplication.instance.isSessionValid() == false) {
                    BaseApplication.instance.finishAllActivities();
                    Intent startIntent = new Intent(this, SplashActivity.class);
                    startActivity(startIntent);
                }
            }

            // When no API init is needed, the state jumps straight to 2 and the stored-trade and
            // notice checks run at once.
            if (!BaseApplication.needsApiInit) {
                lastCheckTime = System.currentTimeMillis();
                apiState = 2;
                checkPendingErrors();
                showNoticeBanner();
            }

            // Only the online branch creates callbackHandler, so it stays null after an offline
            // start.
            callbackHandler = new Handler(this);
        } else {
            String lastSplash = registerPrefs.getString("HAVE_READ", "");
            Logger.debug("splash data:" + lastSplash);
            String currentVersion = BaseApplication.dataEngine.getAppVersion();
            Logger.debug("splash currentAppVersion:" + currentVersion);

            // Offline start: the introduction screen opens whenever the saved HAVE_READ value
            // differs from the current app version.
            if (!lastSplash.equals(currentVersion)) {
                Intent intent = new Intent(this, NewIntroductionActivity.class);
                startActivity(intent);
            }
        }

        //Network connection change broadcast
        connectionReceiver = new TimeBarActivity$ConnectionChangeReceiver(this);
        // Listens for connectivity changes; the receiver reports each one through
        // onNetworkStateChanged.
        IntentFilter connectivityFilter = new IntentFilter();
        connectivityFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectionReceiver, connectivityFilter);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        String msg;
        // Dialogs 1 and 2 share one network-settings prompt; ids without a case return null.
        switch (id) {
            case 1:
            case 2:
                return CommonUtils
                        .showConfirmDialog(
                                this,
                                new TimeBarNetworkClickListener(this),
                                getString(R.string.dialog_title),
                                getString(R.string.title_network_setting),
                                getString(R.string.btn_network_setting_ok),
                                getString(R.string.btn_network_setting_cancel),
                                true, true);

            case 6:

                // Message order for dialog 6: a non-empty resperr is used first, then the respCode
                // is looked up through getParam, and finally a generic server-error text.
                if (errorResponse.get("resperr") == null || errorResponse.get("resperr").equals("")) {
                    if (errorResponse.get("respCode") != null) {
                        String respCode = (String) errorResponse
                                .get("respCode");
                        msg = BaseApplication.instance.getParam(respCode);
                    } else {
                        msg = getString(R.string.tip_server_error);
                    }

                } else {
                    msg = (String) errorResponse.get("resperr");
                }

                return CommonUtils.showConfirmDialog(this,
                        new TimeBarLoginClickListener(this),
                        getString(R.string.notice),
                        msg, "",
                        getString(R.string.ok), false, true);

            case 7:
                // Dialog 7 takes its text from the usercd_default parameter.
                msg = BaseApplication.instance.getParam("usercd_default");
                return CommonUtils.showConfirmDialog(this,
                        new TimeBarLogoutClickListener(this),
                        getString(R.string.notice), msg, "",
                        getString(R.string.ok), false, true);

            case 8:
                // Dialog 8 follows dialog 6's order but reads responseData, with a start-failure
                // text as the last fallback.
                if (responseData.get("resperr") == null || responseData.get("resperr").equals("")) {
                    if (responseData.get("respCode") != null) {
                        String respCode = (String) responseData
                                .get("respCode");
                        msg = BaseApplication.instance.getParam(respCode);
                    } else {
                        msg = getString(R.string.tip_startmp_failed);
                    }

                } else {
                    msg = (String) responseData.get("resperr");
                }

                return CommonUtils.showConfirmDialog(this,
                        new TimeBarRefreshClickListener(this),
                        getString(R.string.notice), msg, "",
                        getString(R.string.ok), false, true);

            case 9:

                // Dialog 9 falls back to parameter 1116 when resperr is null or empty, and never
                // checks respCode.
                if (responseData.get("resperr") == null || responseData.get("resperr").equals("")) {
                    msg = BaseApplication.instance.getParam("1116");

                } else {
                    msg = (String) responseData.get("resperr");
                }

                return CommonUtils.showConfirmDialog(this,
                        new TimeBarLogoutListener(this),
                        getString(R.string.notice), msg, "",
                        getString(R.string.ok), false, true);

            default:
                return null;
        }
    }

    @Override
    protected void onDestroy() {
        // Tear-down mirrors onCreate: the activity leaves the stack, the global reference is
        // cleared, the receiver is unregistered, the shared progress dialog is cancelled and the
        // service is unbound if bound.
        BaseApplication.instance.activityStack.remove(this);

        BaseApplication.currentActivity = null;

        if (connectionReceiver != null)
            unregisterReceiver(connectionReceiver);
        if (BaseApplication.progressDialog != null) {
            BaseApplication.progressDialog.cancel();
        }

        destroyed = true;
        if (serviceBound) {
            unbindService(memberConnection);
            serviceBound = false;
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page-end call and the media-button unregister pair with the matching calls in
        // onResume.
        MobclickAgent.onPageEnd("timebaractivity"); //友盟统计
        EventLogger.onPause(this);
        Logger.info("onPause");
        MediaButtonDisabler.unregisterDisabler(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SlidingMenu menu = getSlidingMenu();
        if (menu != null) {
            CustomViewAbove mViewAbove2 = menu.n();
            if (mViewAbove2 != null) {
                mViewAbove2.e();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("timebaractivity"); //友盟统计
        EventLogger.onResume(this);
        Logger.info("onResume");
        MediaButtonDisabler.registerDisabler(this);

        // Runs only when a network is available. Once apiState is 2, a check reruns after 30
        // minutes (1800000 ms), so a resume 10 minutes (600000 ms) after the last check start does
        // nothing. Any other state retries startInit without message 18.
        if (CommonUtils.isNetworkAvailable(this)) {
            if (apiState == 2) {
                if (System.currentTimeMillis() - lastCheckTime >= 1800000) {
                    Logger.debug("onResume: checknetwork");
                    checkNetwork(false);
                }
            } else {
                Logger.debug("apiResult:" + apiState);
                Logger.debug("onResume: startInit");
                startInit(false);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        SlidingMenu menu = getSlidingMenu();
        if (menu != null) {
            CustomViewAbove mViewAbove = menu.n();
            if (mViewAbove != null) {
                mViewAbove.g();
                mViewAbove.f();
            }
        }
    }


}
