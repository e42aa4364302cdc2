/*
 * Drives a card-reader search and trade screen. For reader modes 0 and 1 it waits on headset-jack
 * broadcasts, and for mode 2 on a Bluetooth enable thread; the reader and request steps then run
 * on new threads. The static doTrade, updateKeys and sendResult report back only by posting
 * numbered messages to handler, and never touch views. The package-private fields (result,
 * terminalId, psamId, tradeDone, dialogShowing, waitingForReader) carry state between the helpers,
 * the dialogs and the reader-status receiver. onCreate must run first: it loads the reader mode
 * into BaseApplication.appState and creates the record that saveCardData fills.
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

import gardazo.voicemodem.Packet;
import gardazo.voicemodem.util;

import java.util.HashMap;

import app.login.R;
import cyrabex.qmm.model.management.Active;
import cyrabex.qmm.model.management.UpdateKeys;
import cyrabex.qmm.model.share.TransactionRecord;
import cyrabex.qmm.model.trade.Transaction;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.BaseReaderActivity;
import cyrabex.qmm.object.ShareConstants;
import cyrabex.qmm.util.DataUtil;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.ToastUtil;

public class SearchActivity extends BaseReaderActivity {

    /**
     * The searching flag makes this one-shot. The first call starts a BalanceLoadRunnable thread,
     * and later calls do nothing, because nothing in this class sets the flag back to false.
     */
    public final void activateReader() {
        if (!searching) {
            searching = true;
            new Thread(new BalanceLoadRunnable(this)).start();
        }
    }

    /**
     * ========================================================================
     * Internal details
     * ------------------------------------------------------------------------
     */

    int searchType;
    /**
     * These start as empty strings so they can be read before doTrade and the reader fill them in.
     */
    String randomNum = "";
    String encryptedRandom = "";
    String psamId = "";
    String terminalId = "";
    String terminalData = "";
    String cardInfo = "";
    String cardPwd = "";
    String macString = "";
    String macAddress;
    String title;
    /**
     * Holds the latest parsed response, replaced by updateKeys and by the activation step in
     * doTrade. sendResult reads its timeout and error keys and showError its respCode and resperr
     * keys, so it must be set before either runs.
     */
    HashMap result;
    LinearLayout scanLayout;
    RelativeLayout connectLayout;
    RelativeLayout progressLayout;
    ImageView searchIcon;
    ImageView searchRing;
    TextView statusText;
    Animation animation;
    private boolean searching;
    private SearchActivity$ReaderStatusReceiver readerStatusReceiver;
    private final int typeVoice = 1;
    private final int typeBluetooth = 2;
    private final int typeSwipe = 3;
    private final int typeInsert = 4;
    private final int typeManual = 5;
    /**
     * Together with dialogShowing and waitingForReader, this decides whether a reader disconnect
     * or a resume after a pause shows a dialog. That happens only when no trade is done, the wait
     * is over and no dialog is up.
     */
    boolean tradeDone = false;
    boolean dialogShowing = false;
    /**
     * Starts true. It is cleared when a plug event finds the reader, or when onResume starts the
     * Bluetooth enable thread.
     */
    boolean waitingForReader = true;
    private boolean wasPaused = false;
    boolean destroyed = false;
    private boolean receiverRegistered = false;
    BluetoothAdapter bluetoothAdapter = null;
    int maxRetries = 5;
    int retryCount = 0;
    /**
     * Every result in this class reaches the screen as a message code sent to this SearchHandler
     * instance.
     */
    Handler handler = new SearchHandler(this);

    static void startKeyUpdate(SearchActivity activity) {
        new Thread(new SearchMessageRunnable(activity)).start();
    }

    /**
     * Reuses the caller's message. It posts 9 on an error response or when the attempts run out,
     * and 10 on success.
     */
    static void updateKeys(SearchActivity activity, Message message) {
        // Retry while the request times out, up to maxRetries attempts
        do {
            activity.retryCount++;
            activity.result = new UpdateKeys(activity, activity.terminalId, activity.psamId).parseResult();
            // Any response that is not a timeout ends the loop at once, whether or not it is an
            // error; only a timeout retries.
            if (!(Boolean) activity.result.get("timeout")) {
                if ((Boolean) activity.result.get("error")) {
                    message.what = 9;
                    activity.handler.sendMessage(message);
                } else {
                    message.what = 10;
                    activity.handler.sendMessage(message);
                }
                return;
            }
        } while (activity.retryCount + 1 <= activity.maxRetries);
        message.what = 9;
        activity.handler.sendMessage(message);
    }

    /**
     * This is the same flag that onCreateDialog sets; while it is true, the disconnect and resume
     * dialogs are held back.
     */
    static void setDialogShowing(SearchActivity activity) {
        activity.dialogShowing = true;
    }

    /**
     * finish removes the search screen, so going back from BalanceActivity does not return here.
     */
    static void openBalance(SearchActivity activity) {
        activity.startActivity(new Intent(activity, BalanceActivity.class));
        activity.finish();
    }

    /**
     * Picks the text and the action from result. With a respCode, a non-empty resperr wins,
     * otherwise the app parameter for that code is used. Without a respCode, the code becomes
     * empty and the request_failed text is used. Code 1117, in any case, opens dialog 2 and keeps
     * the screen open; every other code, including the empty one, shows a toast and finishes.
     */
    static void showError(SearchActivity activity) {
        String respCode;
        String message;
        if (activity.result.get("respCode") != null) {
            respCode = (String) activity.result.get("respCode");
            message = activity.result.get("resperr") != null && !activity.result.get("resperr").equals("")
                    ? (String) activity.result.get("resperr") : BaseApplication.instance.getParam(respCode);
        } else {
            respCode = "";
            message = activity.getResources().getString(R.string.request_failed);
        }
        if (!respCode.equalsIgnoreCase("1117")) {
            ToastUtil.show(activity, message);
            activity.finish();
        } else {
            activity.showDialog(2);
        }
    }

    /**
     * Swaps the scan and connect panels for the progress panel, then starts CardReaderInitRunnable
     * on its own thread. It changes views, so it must be called on the UI thread.
     */
    static void startProcessing(SearchActivity activity) {
        activity.statusText.setText(activity.getString(R.string.search_processing));
        activity.scanLayout.setVisibility(View.GONE);
        activity.connectLayout.setVisibility(View.GONE);
        activity.progressLayout.setVisibility(View.VISIBLE);
        new Thread(new CardReaderInitRunnable(activity)).start();
    }

    /**
     * Only the status text changes here; panel visibility stays as it was.
     * SecurityCommandRunnable2 then runs on a new thread.
     */
    static void continueProcessing(SearchActivity activity) {
        activity.statusText.setText(activity.getString(R.string.search_processing_next));
        new Thread(new SecurityCommandRunnable2(activity)).start();
    }

    /**
     * The reader-status receiver calls this when a reader is plugged in while the screen waits. It
     * stops the search icon and drops any pending message 16 so it cannot fire later. It then
     * shows the connect panel with the rotating ring and starts reader setup on a new thread.
     */
    static void onReaderFound(SearchActivity activity) {
        if (activity.animation != null) {
            activity.searchIcon.clearAnimation();
        }
        activity.handler.removeMessages(16);
        activity.scanLayout.setVisibility(View.GONE);
        activity.connectLayout.setVisibility(View.VISIBLE);
        activity.progressLayout.setVisibility(View.GONE);
        activity.searchIcon.setVisibility(View.INVISIBLE);
        Animation ringAnimation = AnimationUtils.loadAnimation(activity, R.anim.rota);
        activity.searchRing.setAnimation(ringAnimation);
        activity.statusText.setText(R.string.search_init_hardware);
        new Thread(new CardReaderInitRunnable(activity)).start();
    }

    /**
     * Once this is false, later plug events no longer restart reader setup, and disconnects and
     * resumes may show dialogs.
     */
    static void stopWaitingForReader(SearchActivity activity) {
        activity.waitingForReader = false;
    }

    /**
     * Runs the trade exchange with the reader and, when the reader asks for it, the activation
     * request. It blocks on each reader and request call and reports each outcome as a handler
     * message.
     */
    static void doTrade(SearchActivity activity) {
        activity.randomNum = DataUtil.randomString();
        activity.encryptedRandom = DataUtil.encrypt(DataUtil.randomKey());
        // The trade data is the concatenation: account id, merchant code, terminal code, currency code,
        // encrypted random, then the encoded plain random. doTradeEx is sent the same random,
        // decoded.
        String tradeData = new StringBuilder(String.valueOf(BaseApplication.instance.merchantData.getAccountId()))
                .append(BaseApplication.dataEngine.getPid())
                .append(BaseApplication.dataEngine.getDeviceId()).append(Transaction.currencyCode)
                .append(activity.encryptedRandom)
                .append(DataUtil.encode(activity.randomNum)).toString();
        // 0 when the reader can be used, 1 otherwise
        int readerStatus;
        // Mode 2 sets the stored macAddress as the peer. Modes 0 and 1 need isReaderActive and
        // raise the volume first. An open dialog, or any other mode, makes readerStatus 1. For
        // example, appState 2 with no dialog gives 0, and appState 3 gives 1.
        if (BaseApplication.appState != 0 && BaseApplication.appState != 1) {
            if (BaseApplication.appState == 2 && !activity.dialogShowing) {
                Logger.debug("macAddress:" + activity.macAddress);
                activity.reader.set_peer_address(activity.macAddress);
                readerStatus = 0;
            } else {
                readerStatus = 1;
            }
        } else if (activity.isReaderActive() && !activity.dialogShowing) {
            util.turnUpVolume(activity);
            readerStatus = 0;
        } else {
            readerStatus = 1;
        }
        int tradeResult;
        // Packet's DES key is set just before the trade call. A reader that cannot be used skips
        // doTradeEx and gets tradeResult -1.
        if (readerStatus == 0) {
            Packet.setDesKey(BaseApplication.desKey);
            tradeResult = activity.reader.doTradeEx("", 1, DataUtil.decode(activity.encryptedRandom), tradeData,
                    BaseApplication.readerTimeout);
        } else {
            tradeResult = -1;
        }
        // The terminal identifiers are stored, and message 13 is posted, before the blocking
        // waitUser call.
        if (tradeResult == 0) {
            ShareConstants.shareVersion = 0;
            activity.terminalId = activity.reader.getTerminalIDTid();
            activity.psamId = activity.reader.getTerminalIDPid();
            activity.terminalData = activity.reader.getTerminalIDData();
            activity.handler.sendEmptyMessage(13);
            // waitUser blocks for up to readerTimeout, and its return code picks the message.
            // Codes 1 and 5 share message 15, and code 4 posts no message at all.
            switch (activity.reader.waitUser(3, BaseApplication.readerTimeout)) {
                case 0:
                    {
                        activity.cardInfo = activity.reader.getTradeResultCardInfo();
                        activity.cardPwd = activity.reader.getTradeResultCardPwd();
                        activity.terminalId = activity.reader.getTradeResultTerminalID();
                        activity.psamId = activity.reader.getTradeResultPsamID();
                        activity.macString = activity.reader.getTradeResultMacString();
                        // tradeDone is set before message 1 is posted, so a disconnect or a resume
                        // after this point shows no dialog.
                        activity.tradeDone = true;
                        activity.handler.sendEmptyMessage(1);
                        break;
                    }
                case 1:
                    {
                        activity.handler.sendEmptyMessage(15);
                        break;
                    }
                case 2:
                    {
                        activity.handler.sendEmptyMessage(5);
                        // Activation sends the identifiers just read from the reader together with
                        // the stored merchant credentials. A timeout and an error both end in
                        // message 6.
                        activity.result = new Active(activity, BaseApplication.instance.merchantData.getUserName(),
                                BaseApplication.instance.merchantData.getPassword(),
                                activity.psamId, activity.terminalId, activity.terminalData).parseResult();
                        if (!(Boolean) activity.result.get("timeout")) {
                            if ((Boolean) activity.result.get("error")) {
                                activity.handler.sendEmptyMessage(6);
                                break;
                            }
                            // The session map is replaced before need_update is checked, so it is
                            // emptied even when message 8 follows.
                            BaseApplication.sessionData = null;
                            BaseApplication.sessionData = new HashMap<>();
                            if (((String) activity.result.get("need_update")).equals("1")) {
                                activity.handler.sendEmptyMessage(8);
                                break;
                            }
                            String ticket = (String) activity.result.get("tck");
                            BaseApplication app = BaseApplication.instance;
                            // The session key, pid, tid and ticket are stored only on full
                            // success, just before message 12.
                            BaseApplication.decodeSessionKey(activity.terminalId, ticket);
                            BaseApplication.dataEngine.setPid(activity.psamId);
                            BaseApplication.dataEngine.setTid(activity.terminalId);
                            BaseApplication.dataEngine.setTck(ticket);
                            activity.handler.sendEmptyMessage(12);
                            break;
                        }
                        activity.handler.sendEmptyMessage(6);
                        break;
                    }
                case 3:
                    {
                        activity.handler.sendEmptyMessage(4);
                        break;
                    }
                case 4:
                    break;
                case 5:
                    {
                        activity.handler.sendEmptyMessage(15);
                        break;
                    }
                default:
                    {
                        activity.handler.sendEmptyMessage(7);
                        break;
                    }
            }
        } else if (tradeResult == -1) {
            activity.handler.sendMessage(Message.obtain(activity.handler, 14));
        } else {
            activity.handler.sendEmptyMessage(7);
        }
    }

    /**
     * Fills the record that onCreate put in BaseApplication.merchantInfo. onCreate must have
     * run, or the record is null.
     */
    static void saveCardData(SearchActivity activity) {
        new TransactionRecord();
        TransactionRecord record = BaseApplication.merchantInfo;
        record.setBatchNo(activity.cardInfo);
        record.setTraceNo(activity.cardPwd);
        record.setOrderNo(activity.macString);
        record.setTerminalId(activity.encryptedRandom);
        record.setTime(activity.randomNum);
        BaseApplication.merchantInfo = record;
    }

    /**
     * Posts 2 only when neither timeout nor error is true, and 3 otherwise. For example, timeout
     * false with error true gives 3.
     */
    static void sendResult(SearchActivity activity) {
        Message message = Message.obtain();
        if (!(Boolean) activity.result.get("timeout")) {
            if ((Boolean) activity.result.get("error")) {
                message.what = 3;
                activity.handler.sendMessage(message);
            } else {
                message.what = 2;
                activity.handler.sendMessage(message);
            }
        } else {
            message.what = 3;
            activity.handler.sendMessage(message);
        }
    }

    static void setTradeDone(SearchActivity activity) {
        activity.tradeDone = true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // This must come before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search);

        // Keeps the screen on while this window is visible, through the reader wait and the trade.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Bundle extras = getIntent().getExtras();
        searchType = extras.getInt("type");

        scanLayout = (LinearLayout) findViewById(R.id.scan_layout);
        connectLayout = (RelativeLayout) findViewById(R.id.connect_layout);
        progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
        searchIcon = (ImageView) findViewById(R.id.search_icon);
        searchRing = (ImageView) findViewById(R.id.search_ring);
        statusText = (TextView) findViewById(R.id.status_text);
        statusText.setText(R.string.search_wait);
        findViewById(R.id.top_bar_back).setOnClickListener(
                new SearchCancelClickListener(this)
        );

        // Any record from an earlier search is dropped here.
        BaseApplication.merchantInfo = null;
        BaseApplication.merchantInfo = new TransactionRecord();

        // Only type 5 sets a title; every other type leaves title null.
        switch (searchType) {
            case 5:
                title = getString(R.string.transfer_back);
                break;
        }

        // Reloaded on every create, appState steers doTrade, onPause and onResume: 0 and 1 wait on
        // headset-jack events, and 2 waits on Bluetooth.
        BaseApplication.appState = BaseApplication.dataEngine.getReaderMode();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog dialog = null;
        dialogShowing = true;

        switch (id) {
            case 1:
                dialog = new AlertDialog.Builder(this)
                        .setMessage(R.string.reader_disconnected)
                        .setPositiveButton(R.string.ok, new SearchDismissListener(this))
                        .setCancelable(false).create();
                break;
            case 2:
                // The text is the app parameter for code 1117, the same code that showError routes
                // here.
                dialog = new AlertDialog.Builder(this)
                        .setMessage(
                                BaseApplication.instance
                                        .getParam("1117")
                        )
                        .setPositiveButton(R.string.ok, new SearchLogoutListener(this))
                        .setCancelable(false).create();
                break;
            case 3:
                dialog = new AlertDialog.Builder(this)
                        .setMessage(R.string.reader_activity_closed)
                        .setPositiveButton(R.string.ok, new SearchCloseListener(this))
                        .setCancelable(false).create();
                break;
            case 4:
                dialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_title)
                        .setMessage(getString(R.string.activate_reader_failed))
                        .setPositiveButton(R.string.emulator_retry2,
                                new SearchExitListener(this)).setCancelable(false)
                        .create();
                break;
            case 5:
                // Only dialog 5 clears dialogShowing again, so it does not hold back the
                // disconnect and resume dialogs.
                dialogShowing = false;
                dialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_title)
                        .setMessage(R.string.verify_failed)
                        .setPositiveButton(R.string.try_again,
                                new SearchRetryListener(this))
                        .setNegativeButton(R.string.not_try_again,
                                new SearchNoopListener(this))
                        .setCancelable(false).create();
                break;
        }

        return dialog;
    }

    /**
     * ========================================================================
     * Android interactions
     * ------------------------------------------------------------------------
     */

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the animations and the pending message 16 stops them from running against a
        // finished screen. The message is removed only when searchIcon exists.
        destroyed = true;

        if (searchIcon != null) {
            searchIcon.clearAnimation();
            handler.removeMessages(16);
        }
        if (searchRing != null) {
            searchRing.clearAnimation();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed by returning true. Back reaches the default handling only while
        // the screen waits for a reader, so afterwards it does nothing here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (waitingForReader) {
                    super.onKeyDown(keyCode, event);
                }
        }

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregistering a receiver that is not registered throws, so receiverRegistered guards
        // this call. onResume registers the receiver again while the screen waits.
        if (readerStatusReceiver != null && receiverRegistered) {
            unregisterReceiver(readerStatusReceiver);
            receiverRegistered = false;
        }

        // This marks a pause in any of the three reader modes, so that the next onResume can show
        // dialog 3.
        if (BaseApplication.appState == 1 ||
                BaseApplication.appState == 0 ||
                BaseApplication.appState == 2) {
            wasPaused = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering on each resume pairs with the unregister in onPause. ACTION_HEADSET_PLUG is
        // a sticky broadcast, so registering delivers the current plug state at once, and a reader
        // that is already plugged in is found without a new plug event.
        if (BaseApplication.appState == 1
                || BaseApplication.appState == 0) {
            if (waitingForReader) {
                scanLayout.setVisibility(View.VISIBLE);
                connectLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
                statusText.setText(R.string.search_wait);

                if (readerStatusReceiver == null) {
                    readerStatusReceiver = new SearchActivity$ReaderStatusReceiver(this);
                }
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
                registerReceiver(readerStatusReceiver, intentFilter);
                receiverRegistered = true;
            }

            // A resume after a pause, once the wait is over, with no trade done and no dialog up,
            // shows dialog 3. The first resume never does, because wasPaused is still false.
            if (wasPaused && !waitingForReader) {
                if (!tradeDone) {
                    if (!dialogShowing) {
                        showDialog(3);
                    }
                }
            }
        }

        if (BaseApplication.appState == 2) {
            if (waitingForReader) {
                scanLayout.setVisibility(View.GONE);
                connectLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                statusText.setText("");
                // On a device without Bluetooth this shows a toast and closes the screen; return
                // skips the dialog check below.
                if (bluetoothAdapter == null) {
                    bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                }
                if (bluetoothAdapter == null) {
                    ToastUtil.show(this, getString(R.string.no_bluetooth_device));
                    finish();
                    return;
                }
                if (waitingForReader) {
                    // waitingForReader is cleared right after the thread starts, so later resumes
                    // start no second SearchEnableThread, and the next resume after a pause can
                    // show dialog 3.
                    SearchEnableThread enableThread = new SearchEnableThread(this);
                    enableThread.start();
                    waitingForReader = false;
                }
            }

            // The same rule as for modes 0 and 1 decides whether dialog 3 appears.
            if (wasPaused && !waitingForReader) {
                if (!tradeDone) {
                    if (!dialogShowing) {
                        showDialog(3);
                    }
                }
            }
        }
    }

}
