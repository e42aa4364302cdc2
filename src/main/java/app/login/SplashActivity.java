/*
 * Acts as the launch screen: it fills app-wide state and decides where the user goes next. Offline
 * with a saved account, it jumps straight to TimeBarActivity. Otherwise it records device,
 * version, API URL and login-mode data in BaseApplication, then either shows QQ, Weibo and account
 * login buttons or moves on to TimeBarActivity. The social login paths fill fields such as openId
 * and qqUserInfo and send a LoginUserRequest whose result goes to qqLoginHandler. Messages 0 and
 * 10 on callbackHandler continue that flow. onCreate must finish before any click-driven method
 * runs, because it creates progressDialog, tencentApi, mainHandler and weiboAuth.
 */
package app.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import com.sina.weibo.sdk.a.a.a;
import com.sina.weibo.sdk.a.b;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import cyrabex.qmm.activity.TimeBarActivity;
import cyrabex.qmm.activity.TipUseQfAccountLoginAct;
import cyrabex.qmm.engine.DataEngine;
import cyrabex.qmm.engine.RequestEngine;
import cyrabex.qmm.model.management.Login;
import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.ResponseListener;
import cyrabex.qmm.request.LoginUserRequest;
import cyrabex.qmm.request.WeiboUploadRequest;
import cyrabex.qmm.services.MemberService;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.Reporter;
import cyrabex.qmm.util.ToastUtil;

public class SplashActivity extends BaseActivity implements Handler.Callback {
	boolean cancelled;
	ProgressDialog progressDialog;

	String shareContent;
	// share picture URL (umeng param qq_share_text_pic)
	String weiboToken;
	public HashMap pendingParams;
	String openId;
	String accessToken;
	String shareTitle;
	protected String userName;
	String userStatus;
	/**
	 * Receives the WeiboUploadRequest result sent by postStatusWithImage.
	 */
	private Handler statusHandler = new ShareResultHandler(this);
	String mobile;
	String nickname;
	boolean sharePending;
	MemberService memberService;

	/**
	 * Encodes the bitmap as PNG in memory; PNG is lossless, so the quality argument of 100 has no
	 * effect on the output.
	 */
	private static byte[] bitmapToPng(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		byte[] arrayByte = stream.toByteArray();
		return arrayByte;
	}

	protected SharedPreferences prefs;

	/**
	 * handleMessage case 0 reads index 0 as the open id, 1 as the nickname and 2 as the avatar, so
	 * the array needs at least three entries before message 0 arrives.
	 */
	String[] qqUserInfo;
	boolean busy = false;
	/**
	 * Set to true at the start of onDestroy, so work that finishes later can tell that the screen
	 * is gone.
	 */
	boolean destroyed = false;
	com.tencent.tauth.d tencentApi;

	/**
	 * Returns the UMENG_CHANNEL value from the manifest meta-data; both login paths send it to the
	 * server as the market parameter.
	 */
	final String getChannel() {
		ApplicationInfo appInfo = null;
		try {
			appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		String channelId = appInfo.metaData.getString("UMENG_CHANNEL");
		return channelId;
	}

	// Logs in to the server with the Sina Weibo account
	void loginWithSina(String gravatar, String sinaNickname, String uid) {
		// The dialog is shown before its message is set, so it must already have been created in
		// onCreate.
		this.progressDialog.show();
		this.progressDialog.setMessage("喵~登陆喵喵服务器");
		RequestEngine request = new LoginUserRequest();
		Bundle parameters = new Bundle();
		// Kept in a field because fetchSinaUserInfo and postStatusWithImage later use this id as
		// the account id.
		this.openId = uid;
		parameters.putString("gravatar", gravatar);
		parameters.putString("market", getChannel());
		parameters.putString("udid", BaseApplication.dataEngine.getDeviceId());
		parameters.putString("openid", uid);
		parameters.putString("nickname", sinaNickname);
		parameters.putString("logintype", "SINA");
		// The result goes to the same handler the QQ path in handleMessage uses, so login result
		// handling is shared between SINA and QQ.
		request.request(parameters, qqLoginHandler);
	}

	void postTipMessage(String text) {
		// Wraps the text under the key message in a what=99 Message, so message text can be passed
		// to the UI through messageHandler.
		Message msg = messageHandler.obtainMessage();
		msg.what = 99;
		Bundle bundle = new Bundle();
		bundle.putString("message", text);
		msg.setData(bundle);
		messageHandler.sendMessage(msg);
	}

	void clearBusy() {
		this.busy = false;
	}

	// Message 6 (init failed): the status is already recorded, the login buttons stay; nothing in the
	// code says what more it did.
	static void finishLoginFlow() {
	}

	/**
	 * Created in onCreate on the main thread; postUiUpdate posts to it, which lets code on other
	 * threads run work on the UI thread.
	 */
	Handler mainHandler;
	Handler messageHandler = new SplashHandler(this);

	Bitmap shareBitmap;

	/**
	 * Passed to both bindService and unbindService, so binding and unbinding always refer to this
	 * same object.
	 */
	ServiceConnection serviceConnection = new SyncServiceConnection(this);

	boolean serviceBound;
	/**
	 * Receives LoginUserRequest results for both the QQ login (handleMessage case 0) and the Sina
	 * login (loginWithSina).
	 */
	Handler qqLoginHandler = new LoginResultHandler(this);
	com.sina.weibo.sdk.a.a_2 sinaAuth;
	String sinaToken;

	/**
	 * Runs LoadShareConfigRunnable on a new thread unless firstLoginShareQQWeibo is saved. That
	 * flag is read only for userMode 1 or 2; for modes 0 and 3, loginDone stays false and the
	 * thread always starts.
	 */
	final void runFirstLoginTask() {
		boolean loginDone = false;
		if (BaseApplication.instance.userMode == 1) {
			loginDone = CommonUtils.getSavedBoolean(prefs, "firstLoginShareQQWeibo");
		} else if (BaseApplication.instance.userMode == 2) {
			loginDone = CommonUtils.getSavedBoolean(prefs, "firstLoginShareQQWeibo");
		}
		if (!loginDone) {
			new Thread(new LoadShareConfigRunnable(this)).start();
		}
	}

	/**
	 * Passes socialLogin=success to TimeBarActivity, then finishes this screen so Back does not
	 * return to the splash.
	 */
	final void openTimeBarActivity() {
		Intent intent;
		intent = new Intent(this, TimeBarActivity.class);
		intent.putExtra("socialLogin", "success");
		startActivity(intent);

		finish();
	}

	/**
	 * The flag is set right after bindService is called, so onDestroy knows it must unbind.
	 */
	void bindMemberService() {
		bindService(new Intent(this, MemberService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
		this.serviceBound = true;
	}

	// Fetches the QQ user info once a valid session with an open id exists
	void requestQqUserInfo() {
		boolean ready = this.tencentApi.a() && this.tencentApi.b() != null;
		if (!ready) {
			Toast.makeText(this, "login and get openId first, please!", Toast.LENGTH_SHORT).show();
		}
		if (ready) {
			this.progressDialog.setMessage("获取QQ用户信息");
			// The first-login task is started before the user-info request, so it runs in parallel
			// with that request.
			runFirstLoginTask();
			this.tencentApi.a("user/get_simple_userinfo", null, "GET",
					new QqLoginListener(this, "get_simple_userinfo", false));
		}
	}

	void postUiUpdate() {
		// mainHandler is assigned in onCreate, so this method must not be called before onCreate
		// has finished.
		this.mainHandler.post(new DismissDialogRunnable(this));
	}

	void loginWithQq() {
		QqOpenIdListener listener = new QqOpenIdListener(this);
		this.tencentApi.a(this, "all", listener);
	}

	protected final void shareImageToTencentWeibo() {
		// A null shareBitmap only shows a toast; otherwise the text and the PNG bytes are sent
		// together as a POST with the content and pic keys.
		if (shareBitmap == null) {
			ToastUtil.show(this, "分享QQ微博的图片是空");
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("content", shareContent);
			byte[] picture = bitmapToPng(shareBitmap);
			bundle.putByteArray("pic", picture);
			this.tencentApi.a("t/add_pic_t", bundle, "POST", new QqLoginListener(this, "add_pic_t", true));

		}
	}

	protected final void postStatusWithImage() {
		// Uploads shareContent with shareBitmap as PNG, using the openId and accessToken fields;
		// these must be filled before the call, and the result goes to statusHandler.
		RequestEngine request = new WeiboUploadRequest();
		Bundle message = new Bundle();
		message.putString("uid", openId);
		message.putString("accessToken", accessToken);
		message.putString("status", shareContent);
		byte[] datas = bitmapToPng(shareBitmap);
		message.putByteArray("datas", datas);
		message.putString("pic", "pic");
		request.request(message, statusHandler);

	}

	protected final void startPendingTask() {
		// AvatarDownloadRunnable runs on a new thread, not on the UI thread.
		new Thread(new AvatarDownloadRunnable(this)).start();
	}

	/**
	 * Saves the flag that runFirstLoginTask reads, so later logins in modes 1 and 2 no longer
	 * start the share-config thread.
	 */
	public final void saveFirstLoginFlag() {
		CommonUtils.saveBoolean(prefs, "firstLoginShareQQWeibo", true);
	}

	public final void fetchSinaUserInfo() {
		// Long.parseLong throws NumberFormatException unless openId holds a decimal number, so
		// loginWithSina must have stored the Sina uid first.
		new cyrabex.qmm.sina_weibo.SinaUserInfoRequest(this.sinaAuth)
				.request(Long.parseLong(openId), new WeiboUserInfoCallback(this, (byte) 0));
	}

	Handler callbackHandler;
	b weiboAuth;
	a ssoHandler;

	/**
	 * Messages arrive here through callbackHandler, which onCreate builds with this activity as
	 * its Callback.
	 */
	@Override
	public boolean handleMessage(android.os.Message message) {
		switch (message.what) {
		case 0:
			this.progressDialog.show();
			this.progressDialog.setMessage("喵~登陆喵喵服务器");
			RequestEngine request = new LoginUserRequest();
			Bundle parameters = new Bundle();
			parameters.putString("market", getChannel());
			parameters.putString("gravatar", qqUserInfo[2]);
			parameters.putString("udid", BaseApplication.dataEngine.getDeviceId());
			parameters.putString("openid", qqUserInfo[0]);
			parameters.putString("nickname", qqUserInfo[1]);
			parameters.putString("logintype", "QQ");
			request.request(parameters, qqLoginHandler);

			break;
		case 10:
			// Any real status (not null, "null", empty or "0") sends the user to
			// TipUseQfAccountLoginAct; for example, status "1" goes there, while "0" goes to
			// TimeBarActivity.
			if (userStatus != null && !userStatus.equals("null") && !userStatus.equals("") && !userStatus.equals("0")) {
				Intent intent = new Intent(SplashActivity.this, TipUseQfAccountLoginAct.class);
				if (mobile != null)
					intent.putExtra("mobile", mobile);
				startActivity(intent);
				finish();
			} else {
				openTimeBarActivity();
			}
			break;

		}
		// Returning false marks the message as not consumed, so the Handler's own handleMessage
		// also runs.
		return false;
	}

	/**
	 * Handed to requestAsync in onCreate together with messageHandler.
	 */
	private ResponseListener loginCallback = new UpdateCallback(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each SDK object gets the result only if it has been created, since a null check guards
		// each one.
		if (this.tencentApi != null) {
			this.tencentApi.a(requestCode, resultCode, data);
		}
		if (this.ssoHandler != null) {
			this.ssoHandler.a(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences("qianfang.register", Context.MODE_PRIVATE);
		MobclickAgent.onError(this);
		MobclickAgent.updateOnlineConfig(this);

		// Loads the statistics config on a background thread, and only when a network connection
		// is available.
		if (CommonUtils.isNetworkAvailable(this)) {
			new Thread(new LoadStaticsConfigRunnable(this)).start();
		}
		// Offline with a usable saved account (not null, "-1" or empty), the user skips all setup
		// below and goes to TimeBarActivity with a noNet extra.
		if (!(CommonUtils.isNetworkAvailable(this))) {
			String userId = BaseApplication.getSelectedAccount();
			if ((userId != null) && (!userId.equals("-1")) && (!userId.equals(""))) {
				Intent intent = new Intent(this, TimeBarActivity.class);
				intent.putExtra("noNet", "");
				startActivity(intent);
				finish();
				return;
			}
		}

		// On first launch HAVE_READ is missing, the default "" never equals a version, and the
		// introduction opens. The splash is not finished, so it stays underneath the introduction.
		String oldAppVersion = prefs.getString("HAVE_READ", "");
		Logger.debug("splash data:" + oldAppVersion);
		String currentAppVersion = BaseApplication.dataEngine.getAppVersion();
		Logger.debug("splash currentAppVersion:" + currentAppVersion);
		if (!oldAppVersion.equals(currentAppVersion)) {

			Intent introductionIntent = new Intent(this, NewIntroductionActivity.class);
			startActivity(introductionIntent);
		}
		// Defaults to true when the launching intent has no onlineapi extra.
		boolean onlineApi = getIntent().getBooleanExtra("onlineapi", true);
		Logger.info("onlineApi is :" + onlineApi);
		BaseApplication.instance.useOnlineApi = onlineApi;
		// One-time device setup. needInit is written as false at the end of this block, so the
		// block runs only while the preference is unset or true.
		if (BaseApplication.preferences.getBoolean("needInit", true)) {
			// Asks the launcher to remove any existing shortcut before asking it to add one with
			// duplicate=false, so repeated runs do not stack icons.
			Intent removeSc = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
			removeSc.putExtra("android.intent.extra.shortcut.NAME", getString(R.string.app_name));
			String appClass = this.getPackageName() + "." + this.getLocalClassName();
			Logger.debug("appClass:" + appClass);
			ComponentName comp = new ComponentName(this.getPackageName(), appClass);
			removeSc.putExtra("android.intent.extra.shortcut.INTENT",
					new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(comp));
			sendBroadcast(removeSc);

			Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
			shortcut.putExtra("duplicate", false);
			ComponentName comp2 = new ComponentName(this.getPackageName(), this.getClass().getName());
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
					new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(comp2));
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher));
			sendBroadcast(shortcut);

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The density is truncated to an int, and the stored sizes are pixels times that
			// factor: density 1.5 becomes 1, so 720 px stays 720; density 2.0 turns 720 into 1440.
			int densityDpi = (int) dm.density;
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;

			DataEngine dataEngine = BaseApplication.dataEngine;
			dataEngine.setDeviceId(Reporter.getDeviceId(this));
			dataEngine.setModel(Build.MODEL);
			dataEngine.setNetworkMode(CommonUtils.getNetworkType(this));
			dataEngine.setOsVersion(Build.VERSION.RELEASE);
			dataEngine.setScreenWidth((int) (densityDpi * screenWidth));
			dataEngine.setScreenHeight((int) (densityDpi * screenHeight));
			BaseApplication.preferences.edit().putBoolean("needInit", false).commit();

		}

		Login.sequence = 1;

		BaseApplication.instance.markSessionValid();

		BaseApplication.instance.switchToOnlineApi();

		BaseApplication.instance.resetSession();

		// Reads errcode.json from the app assets and hands its text to the application object to
		// parse and store.
		String config = CommonUtils.readAssetText("errcode.json", this);
		BaseApplication.instance.parseAndStoreParams(config);

		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String versionName = packageInfo.versionName;
			BaseApplication.dataEngine.setAppVersion(versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			// A missing or empty app_name value leaves BaseApplication.appPrefix unchanged; any
			// exception, including missing meta-data, is only printed.
			String appPrefix = appInfo.metaData.getString("app_name");

			if (appPrefix != null && !appPrefix.equals("")) {
				BaseApplication.appPrefix = appPrefix;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		String api = getIntent().getStringExtra("api");
		// An api extra replaces both API URLs only when the app is built debuggable; release
		// builds ignore it.
		if (api != null && api.length() > 0
				&& (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			BaseApplication.apiV2Url = api;
			BaseApplication.currentApiUrl = api;
		}
		int userMode = 0;
		BaseApplication app = BaseApplication.instance;
		String userId = BaseApplication.dataEngine.getUserId();
		String userAccount = BaseApplication.dataEngine.getUserAccount();
		String userPass = BaseApplication.dataEngine.getPwd();

		// The login mode follows a fixed priority. Saved account credentials give 3, else a Sina
		// open id gives 2, else a QQ open id gives 1, else 0. For example, having both Sina and QQ
		// ids but no password gives 2.
		if (userId != null && !userId.trim().equals("") && userAccount != null && !userAccount.equals("0")
				&& userPass != null && !userPass.equals("")) {
			userMode = 3;
		} else {
			String sinaAccessToken = BaseApplication.dataEngine.getSinaOpenId();
			if (sinaAccessToken != null && !sinaAccessToken.equals("")) {
				userMode = 2;
			} else {
				String qqAccessToken = BaseApplication.dataEngine.getQqOpenId();
				if (qqAccessToken != null && !qqAccessToken.equals(""))
					userMode = 1;
			}
		}
		app.userMode = userMode;

		String selectUid = BaseApplication.getSelectedAccount();
		// With no selected account (null, "-1" or empty), the login screen is shown; otherwise the
		// user goes straight to TimeBarActivity.
		if ((selectUid == null) || (selectUid.equals("-1")) || (selectUid.equals(""))) {
			setContentView(R.layout.activity_remind_photo);

			View logo = findViewById(R.id.app_logo);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.exclamation);
			animation.setAnimationListener(new SplashAnimationListener(this));
			logo.startAnimation(animation);
			findViewById(R.id.weibo_login_btn).setOnClickListener(new WeiboLoginClickListener(this));
			((Button) findViewById(R.id.qq_login_btn)).setOnClickListener(new QqLoginClickListener(this));
			((Button) findViewById(R.id.go_login_btn)).setOnClickListener(new LoginPageClickListener(this));
			if ((BaseApplication.appPrefix != null) && (BaseApplication.appPrefix.equals("qd")))
				;
			// Offline, a fresh StatusRecord with status 3 is stored; online, the request result
			// comes back through loginCallback and messageHandler.
			if (!(CommonUtils.isNetworkAvailable(this))) {
				BaseApplication.statusRecord = new cyrabex.qmm.model.share.StatusRecord();
				BaseApplication.statusRecord.setStatus(3);
			} else {

				BaseApplication.instance.requestAsync(this, this.loginCallback, this.messageHandler);
			}

		} else {
			Intent intent = new Intent(this, TimeBarActivity.class);
			startActivity(intent);
			// Every activity is closed through the application, including this splash, after
			// TimeBarActivity has been started.
			BaseApplication.instance.finishAllActivities();

		}

		if (Build.VERSION.SDK_INT > 9) {
			// Turns off all StrictMode thread checks, so disk and network work on the main thread
			// raises no StrictMode penalty.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// Not cancelable by Back or by an outside touch, so the dialog stays up until code
		// dismisses it; onPause dismisses it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);

		this.tencentApi = com.tencent.tauth.d.a("YOUR_QQ_APP_ID", this);
		this.mainHandler = new Handler();
		this.weiboAuth = new b(this, "YOUR_WEIBO_APP_KEY", "http://www.redirect.example",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog");

		this.callbackHandler = new Handler(this);

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return super.onCreateDialog(id);
	}

	@Override
	protected void onDestroy() {
		// Marked before unbinding, and unbindService is called only when bound, because unbinding
		// a connection that is not bound throws IllegalArgumentException.
		this.destroyed = true;
		if (this.serviceBound) {
			unbindService(this.serviceConnection);
			this.serviceBound = false;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the splash and consumes the event instead of using the default key
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		// The dialog is dismissed when the screen pauses so it does not stay attached to a window
		// that is going away.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		CommonUtils.isNetworkAvailable(this);

	}

}
