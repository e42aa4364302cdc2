package cyrabex.qmm.object;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import org.json.JSONObject;

import app.login.R;
import cyrabex.qmm.activity.AcquiringActivity;
import cyrabex.qmm.activity.ReaderActivity;
import cyrabex.qmm.activity.TimeBarActivity;
import cyrabex.qmm.database.TradeDatabase;
import cyrabex.qmm.engine.DataEngine;
import cyrabex.qmm.fragment.MenuFragment;
import cyrabex.qmm.fragment.TouTiaoFragment;
import cyrabex.qmm.model.share.ItemInfo;
import cyrabex.qmm.model.share.MerchantInfo;
import cyrabex.qmm.model.share.Option;
import cyrabex.qmm.model.share.StatusRecord;
import cyrabex.qmm.model.share.TransactionRecord;
import cyrabex.qmm.model.share.UserProfile;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.CryptoUtil;

/**
 * The application: shared state of the screens, the trade server settings and the update dialog.
 *
 * Server addresses come from the one setting "qmm.server" (a Java system property, for example
 * -Dqmm.server=http://127.0.0.1:8080), read in onCreate; unset, no server is configured. The
 * trade/management server is that base plus "/v2", the bookkeeping server that base plus "/qmm".
 */
public class BaseApplication extends Application {

	public static BaseApplication instance;
	public static Context context;
	public static DataEngine dataEngine;
	public static SharedPreferences preferences;

	/** Base of every server address, from the system property qmm.server. */
	static String serverBase;
	public static String apiV2Url;
	public static String currentApiUrl;
	public static String openApiUrl;
	public static String apiHost;
	public static String apiSecondaryHost;
	public static boolean apiReset;
	public static boolean useOnlineApi;

	// current trade and the trade being voided
	public static TransactionRecord merchantInfo;
	public static TransactionRecord revokeRecord;
	public static StatusRecord statusRecord;
	public static Option settingsInfo;
	public static ItemInfo externalOrder;
	public static UserProfile tradeRecord;
	public static cyrabex.qmm.object.MerchantInfo queryResult;
	public static TimeBarActivity currentActivity;
	public static TouTiaoFragment touTiaoFragment;
	public static MenuFragment receiptFragment;
	public static HashMap sessionParams;
	public static HashMap sessionData;
	public static com.amap.mapapi.a.a mapClient;
	public static Timer pendingTask;

	// update dialog and apk download
	public static ProgressDialog progressDialog;
	public static Handler progressHandler;
	public static DownloadListener sessionCallback;
	public static String progressLabel;
	public static String appDirName = "qmm";
	public static String dialogTitle;
	public static int dialogType;
	public static String updateUrl;
	public static String updateNews;
	public static String lastOrderNo;

	public static String emptyStringA;
	public static String emptyStringB;
	public static String terminalIds;
	public static String appPrefix;
	public static String tradeCount;
	public static String tradeAmount;
	public static String lastTradeNo;
	public static String defaultChannel;
	public static String defaultVersion;
	public static String defaultSource;
	public static String defaultType;
	public static String defaultLimit;
	public static String sessionTag;
	public static String cashierName;
	public static String cashierCode;
	public static String locationValue;
	public static String savedIntegerPart;
	public static String savedDecimalPart;
	public static String savedCentPart;
	public static String staticsConfig;

	// reader mode: 0/1 audio jack, 2 Bluetooth
	public static int appState;
	public static int readerMode;
	public static int retryLimit;
	public static int tradeTimeout = 60;
	public static int readerTimeout = 60;
	public static int maxRetryCount = 3;
	public static int timeoutLimit;
	public static int pollInterval;
	public static int savedInputState;
	public static int savedEditState;
	// values of /manage/init until it answers: online_timeout, offline_timeout, reversal_retries,
	// upload_retries, credit_upload_crificate_amt
	public static int pageSize = 60;
	public static int smallPageSize = 30;
	public static int zeroValueA = 3;
	public static int zeroValueB = 3;
	public static int minCardCount = 3;
	public static int maxTotal = 2000000;

	public static long startLocationTime;
	public static long tradeStartTime;

	public static byte[] desKey = { 5, 5, 5, 5, 5, 5, 5, 5 };

	// "needs reload" flags of the card trade list and of the bookkeeping timeline
	public static boolean needRefresh;
	public static boolean forceRefresh;
	public static boolean needsRefresh;
	public static boolean tradeSummaryChanged;
	public static boolean attentionChanged;
	public static boolean isExternalCall;
	public static boolean needClearSignature;
	public static boolean needsApiInit = true;
	public static boolean syncRecord;
	public static boolean userRefresh;
	public static boolean needsSync;
	public static boolean keysUpdated;
	public static boolean resetAmountOnResume;
	public static boolean loginRequired;
	public static boolean settingsUpdated;
	public static boolean networkReady;
	public static boolean dataReady;
	public static boolean upToDate;
	public static boolean loggedOut;
	public static boolean flagAT;
	public static boolean chargeBlocked;
	public static boolean resultPending;
	public static boolean receiptPending;
	public static boolean dataUpToDate;
	public static boolean isLatestVersion;

	public MerchantInfo merchantData;
	// 0 none, 1 QQ, 2 Weibo, 3 merchant account
	public int userMode;
	// seconds, local clock minus server clock
	public long lastUpdateTime;
	public List<Activity> activityStack;
	public List<Activity> pendingActivities;
	public boolean skipSocialLogin;
	public boolean userLoggedIn;
	public String cachedToken;
	public byte[] keyD;
	public byte[] keyE;
	private boolean sessionValid;
	private final HashMap<String, String> params = new HashMap<String, String>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		context = this;
		dataEngine = new DataEngine(this);
		preferences = getSharedPreferences("qianfang.register", Context.MODE_PRIVATE);
		merchantData = new MerchantInfo();
		activityStack = new ArrayList<Activity>();
		pendingActivities = new ArrayList<Activity>();
		progressHandler = new DownloadHandler();
		sessionCallback = new ApkUpdateListener();
		serverBase = System.getProperty("qmm.server", "");
		switchToOnlineApi();
	}

	/** Points the trade server at the configured base; the "api" extra may replace it later. */
	public void switchToOnlineApi() {
		apiV2Url = serverBase + "/v2";
		currentApiUrl = apiV2Url;
	}

	public String accountCreateUrl() {
		return serverBase + "/qmm/account/create";
	}

	public String accountConnectUrl() {
		return serverBase + "/qmm/account/connect";
	}

	public String accountCheckUrl() {
		return serverBase + "/qmm/account/check";
	}

	public String timelineListUrl() {
		return serverBase + "/qmm/timeline/list";
	}

	public String timelineDetailUrl() {
		return serverBase + "/qmm/timeline/detail";
	}

	public String getTradeCreateUrl() {
		return serverBase + "/qmm/trade/create";
	}

	public String getTradeRecordUrl() {
		return serverBase + "/qmm/trade/record";
	}

	public String getSettleInfoUrl() {
		return serverBase + "/qmm/settle/info";
	}

	/** The user id is appended by the caller. */
	public String getRiskDataUrl() {
		return serverBase + "/qmm/risk/";
	}

	/** Message for a server code from errcode.json; unknown codes give the generic server error. */
	public String getParam(String code) {
		String msg = params.get(code);
		return msg != null ? msg : getString(R.string.tip_server_error);
	}

	public void parseAndStoreParams(String json) {
		if (json == null)
			return;
		try {
			JSONObject obj = new JSONObject(json);
			Iterator<String> keys = obj.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				params.put(key, obj.getString(key));
			}
		} catch (Exception e) {
		}
	}

	public void finishAllActivities() {
		for (Activity a : new ArrayList<Activity>(activityStack))
			a.finish();
		activityStack.clear();
	}

	/** Back to the main screen and the amount entry: every other screen is finished. */
	public void finishActivitiesExceptPayment() {
		for (Activity a : new ArrayList<Activity>(activityStack)) {
			if (!(a instanceof TimeBarActivity) && !(a instanceof AcquiringActivity)) {
				a.finish();
				activityStack.remove(a);
			}
		}
	}

	/** Finishes the screens opened after the card reader screen, which then answers the caller. */
	public void finishTradeActivities() {
		boolean above = false;
		for (Activity a : new ArrayList<Activity>(activityStack)) {
			if (above) {
				a.finish();
				activityStack.remove(a);
			} else if (a instanceof ReaderActivity) {
				above = true;
			}
		}
	}

	public void finishPendingActivities() {
		for (Activity a : new ArrayList<Activity>(pendingActivities))
			a.finish();
		pendingActivities.clear();
	}

	public Activity findActivityByClass(String className) {
		for (Activity a : activityStack) {
			if (a.getClass().getName().equals(className))
				return a;
		}
		return null;
	}

	/** Openid of the social account in use; "" when there is none. */
	public static String getSelectedAccount() {
		if (instance.userMode == 2)
			return dataEngine.getSinaOpenId();
		String qq = dataEngine.getQqOpenId();
		return qq.equals("") ? dataEngine.getSinaOpenId() : qq;
	}

	/** The reader's DES key: the hex ticket from active/update_keys folded to 8 bytes. */
	public static void decodeSessionKey(String tid, String tck) {
		byte[] key = CommonUtils.xorFoldBytes(CommonUtils.hexToBytes(tck.toUpperCase()));
		if (key.length == 8)
			desKey = key;
	}

	/**
	 * "lng,lat" of the last location fix, or of the stored one (both kept as "lat,lng"), as the
	 * trade's "lnglat" that the trade detail splits; "0.0,0.0" before any fix.
	 */
	public static String getLngLat() {
		String[] latLng = (locationValue != null ? locationValue : dataEngine.getLocation()).split(",");
		return latLng.length == 2 ? latLng[1] + "," + latLng[0] : "0.0,0.0";
	}

	public static boolean isValidIp(String text) {
		return text != null && text.matches("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)");
	}

	public static void reportInitTime(BaseApplication app, JSONObject json) {
		new Thread(new InitTimeReportTask(app, json.toString().getBytes())).start();
	}

	/** Confirm of the update dialog: downloads the apk at url with a progress dialog. */
	public static void handleDialogAction(Activity activity, String url) {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("正在下载新版本，请稍后...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		new Thread(new ApkDownloadTask(url)).start();
	}

	/** The update-available dialog: url of the apk, release notes, and whether it is forced. */
	public void showErrorDialog(Activity activity, String url, Object news, boolean forced) {
		dialogTitle = url;
		updateNews = news == null ? "" : news.toString();
		dialogType = forced ? 2 : 1;
		new BaseApplication$MyAlertDialogFragment().show(activity.getFragmentManager(), "update");
	}

	public void startRequest(Activity activity, Handler handler, HashMap params, DataListener callback) {
		new Thread(new LoginTask(this, callback, params, activity, handler)).start();
	}

	public void requestAsync(Activity activity, ResponseListener listener, Handler handler) {
		new Thread(new InitTask(this, listener, activity, handler)).start();
	}

	public void markSessionValid() {
		sessionValid = true;
	}

	public boolean isSessionValid() {
		return sessionValid;
	}

	/** Drops the answers kept from the previous login and init. */
	public static void resetSession() {
		sessionData = null;
		statusRecord = null;
	}

	/** After a merchant login: the account is kept, account mode, and both lists reload for the new account. */
	public void onLoginSucceeded() {
		savePassword(merchantData.getUserId(), merchantData.getUserName(), merchantData.getPassword());
		userMode = 3;
		needRefresh = true;
		needsRefresh = true;
	}

	/** Stores the account and its password (DES, placeholder key, hex) for the next auto login. */
	public void savePassword(String userId, String userName, String pwd) {
		dataEngine.setUserId(userId);
		dataEngine.setUserAccount(userName);
		byte[] key = { 0, 0, 0, 0, 0, 0, 0, 0 }; // placeholder key
		dataEngine.setPwd(CommonUtils.bytesToHex(CryptoUtil.encrypt(key, pwd.getBytes())));
	}

	public int countStoredTrades() {
		return TradeDatabase.getInstance().queryUnsettledTrades().size();
	}

	/** Whether a merchant account is bound to this user. */
	public boolean isCardBound() {
		return !dataEngine.getUserId().equals("");
	}

	public void hideUnlessBound(View v) {
		v.setVisibility(isCardBound() ? View.VISIBLE : View.GONE);
	}

	public boolean isBluetoothAvailable() {
		return BluetoothAdapter.getDefaultAdapter() != null;
	}
}
