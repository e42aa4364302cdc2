/*
 * Shows the details of one card transaction, taken from the shared merchant record and the intent
 * extras, and lets the user send a receipt to a phone number or confirm a repeal. A per-day
 * receipt quota lives in shared preferences under "send_receipt_time" as "date:remaining":
 * canSendReceipt checks it or resets it before the phone dialog opens, and
 * decreaseSendReceiptCount lowers it. The requesting flag blocks a second dialog while one is in
 * progress, and the listener and handler objects call back through resetRequesting,
 * markContactDone, markReceiptDone and sendReceipt. onCreate also starts a background
 * TradeDetailWaitTask thread, and onDestroy sets destroyed and frees qrBitmap.
 */
package cyrabex.qmm.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import app.login.R;
import cyrabex.qmm.model.share.TransactionRecord;
import cyrabex.qmm.model.trade.SendReceiptRequest;
import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.ToastUtil;

public class TradeDetailActivity extends BaseActivity {
    private String amount;
    private String shopName;
    private String dateTime;
    private String cancelFlag;
    private String location;
    private LinearLayout contactLayout;
    /* 每天最多发送小票次数 */
    private String maxSendTimes = "5";

    /**
     * Static, so every instance shares these two values; onCreate overwrites them from the
     * "location" extra, and the last opened screen wins.
     */
    public static String latitude = "";
    public static String longitude = "";

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /* 是否正在请求 */
    boolean requesting = false;

    String sysSn;
    String terminalId;
    String tradeDate;
    String busiCode;
    Bitmap qrBitmap;

    ProgressBar progressBar;

    /* 界面是否摧毁 */
    boolean destroyed;
    /**
     * Set only through markReceiptDone and markContactDone, which the helper listener and handler
     * classes call.
     */
    boolean receiptDone;
    boolean contactDone;

    Handler receiptHandler = new TradeDetailHandler2(this);
    /**
     * Receives the SendReceiptRequest result that sendReceipt starts.
     */
    Handler contactHandler = new TradeDetailResultHandler(this);

    /* 当天剩余发送次数减一 */
    static void decreaseSendReceiptCount() {
        try {
            // Reads the stored "date:count" pair, splits it at the first colon and writes it back
            // with the count one lower, so "D:5" becomes "D:4". The date is not compared with
            // today, and the count can drop below zero, which canSendReceipt then treats as
            // exhausted. If nothing is stored, nothing changes. A value with no colon or a
            // non-numeric count throws, and the empty catch leaves the stored value as it was.
            String sendReceiptTime = BaseApplication.preferences.getString(
                    "send_receipt_time", "");
            Logger.debug("change_sendReceiptTime:" + sendReceiptTime);
            if (!sendReceiptTime.equals("")) {
                String lasttime = sendReceiptTime.substring(0,
                        sendReceiptTime.indexOf(":"));
                String lastCount = sendReceiptTime.substring(sendReceiptTime
                        .indexOf(":") + 1);
                if (lasttime != null) {
                    int count = Integer.parseInt(lastCount) - 1;
                    BaseApplication.preferences.edit()
                            .putString("send_receipt_time",
                                    lasttime + ":" + count).commit();
                    Logger.debug("change_sendReceiptTime:" + lasttime + ":" + count);
                }
            }
        } catch (Exception e) {
        }
    }

    void sendReceipt(String contact) {
        Logger.debug("contactString:" + contact);
        // A null or empty contact sends nothing and shows no progress dialog. The quota is not
        // lowered here.
        if (contact != null && !contact.equals("")) {
            CommonUtils.showProgressDialog(this, getResources().getString(R.string.loading_send_receipt));
            try {
                Bundle bundle = new Bundle();
                bundle.putString("busicd", busiCode);
                // The "syssn" parameter comes from the merchant record's getMerchantId, the same
                // value shown as sysSn.
                bundle.putString("syssn", BaseApplication.merchantInfo.getMerchantId());
                bundle.putString("contact", contact);
                new SendReceiptRequest().request(bundle, contactHandler);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Allows sending only when the stored date equals today and the remaining count is from 1 to
     * maxSendTimes. For example, "today:3" gives true, while "today:0" or "today:6" gives false.
     * An empty value, an earlier date or a malformed value is replaced with "today:5", and the
     * method returns true, so a new day restarts the quota.
     */
    final boolean canSendReceipt() {
        boolean result = true;
        String time = CommonUtils.getCurrentDate();
        try {
            String sendReceiptTime = BaseApplication.preferences.getString(
                    "send_receipt_time", "");
            Logger.debug("sendReceiptTime:" + sendReceiptTime);
            if (!sendReceiptTime.equals("")) {
                // With no colon, indexOf returns -1 and substring throws, which sends control to
                // the catch block's reset.
                String lasttime = sendReceiptTime.substring(0,
                        sendReceiptTime.indexOf(":"));
                String lastCount = sendReceiptTime.substring(sendReceiptTime
                        .indexOf(":") + 1);
                if (lasttime != null && lasttime.equals(time)) {
                    if (Integer.parseInt(lastCount) > 0
                            && Integer.parseInt(lastCount) <= Integer
                                    .parseInt(maxSendTimes)) {

                        result = true;
                    } else {
                        result = false;
                    }
                } else {
                    BaseApplication.preferences
                            .edit()
                            .putString("send_receipt_time",
                                    time + ":" + maxSendTimes).commit();
                }
            } else {
                BaseApplication.preferences.edit()
                        .putString("send_receipt_time",
                                time + ":" + maxSendTimes).commit();
            }
        } catch (Exception e) {
            BaseApplication.preferences.edit()
                    .putString("send_receipt_time",
                            time + ":" + maxSendTimes).commit();
        }

        return result;

    }

    void resetRequesting() {
        requesting = false;
    }

    void markContactDone() {
        contactDone = true;
    }

    void markReceiptDone() {
        receiptDone = true;
    }

    /**
     * The checks run in this order: network, then the requesting guard, then the quota. Dialog id
     * 1 is handled by onCreateDialog, which passes it to BaseActivity.
     */
    void showSendReceiptDialog() {
        if (!CommonUtils.isNetworkAvailable(this)) {
            showDialog(1);
        } else if (requesting) {
            ToastUtil.show(this, getString(R.string.loading_send_receipt));
        } else {
            // The flag is set before the quota check and stays true while the phone dialog is
            // open. Here it is cleared only when the quota refuses; otherwise resetRequesting is
            // the hook for clearing it.
            requesting = true;
            if (!canSendReceipt()) {
                ToastUtil.showLong(this, getString(R.string.sorry_cannot_send_receipt));
                requesting = false;
            } else {
                EditText input = new EditText(this);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Limits the number field to 11 characters, so longer entries never reach the OK
                // listener.
                input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
                input.setSingleLine();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle(R.string.please_input_phone_number).setView(input)
                        .setNegativeButton(R.string.common_cancel, new TradeDetailDialogShowListener(this));
                builder.setPositiveButton(R.string.ok, new TradeDetailPhoneDialogListener(this, input));
                builder.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_detail);

        /* 获取用户信息 */
        TransactionRecord record = BaseApplication.merchantInfo;
        shopName = record.getBatchNo(); // 商户名称
        sysSn = record.getMerchantId();
        terminalId = record.getCurrency();

        // The extras must be present. "location" must hold "longitude,latitude" with a comma:
        // "121.5,31.2" gives longitude "121.5" and latitude "31.2", while a value with no comma
        // throws ArrayIndexOutOfBoundsException when index 1 is read.
        Bundle extras = getIntent().getExtras();
        amount = extras.getString("amountString");
        dateTime = extras.getString("dateTime");
        tradeDate = extras.getString("date");
        busiCode = extras.getString("busicd");

        location = extras.getString("location");
        longitude = location.split(",")[0];
        latitude = location.split(",")[1];

        cancelFlag = extras.getString("cancel");
        Logger.info("cancel flag : " + cancelFlag); // 0 未撤销

        /* 初始化界面显示 */
        TextView tv_amount = (TextView) findViewById(R.id.tradedetail_amount);
        TextView tv_shopname = (TextView) findViewById(R.id.tradedetail_shopname);
        TextView tv_orderid = (TextView) findViewById(R.id.tradedetail_orderid);
        TextView tv_sysSn = (TextView) findViewById(R.id.tradedetail_sysSn);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        // Puts the fullwidth currency sign U+FFE5 before the amount string exactly as it was
        // passed in.
        tv_amount.setText("\uffe5" + amount);
        tv_shopname.setText(shopName);
        tv_orderid.setText(dateTime);
        tv_orderid.setMaxLines(1);

        tv_sysSn.setText(sysSn);

        contactLayout = (LinearLayout) findViewById(R.id.tradedetail_bottom_contact);
        contactLayout.setOnClickListener(new TradeDetailActionListener(this));
        TextView indicator = (TextView) findViewById(R.id.tradedetail_indicator);
        LinearLayout cancelLayout = (LinearLayout) findViewById(R.id.tradedetail_bottom_cancel);
        cancelLayout.setOnClickListener(new TradeDetailRepealClickListener(this));
        // Any flag other than "0", null included, shows the canceled label.
        if (null != cancelFlag && cancelFlag.equals("0")) {// 未撤销
            indicator.setText(getString(R.string.common_uncancel));
        } else {
            indicator.setText(getString(R.string.common_canceled)); // 已撤销
        }

        // Only these two business codes change the bottom rows. "201000" hides the SMS row;
        // "000000" shows the cancel row when the flag is "0" and hides the SMS row when it is "2".
        // Any other code leaves the layout defaults.
        if (null != busiCode && busiCode.equals("201000")) {
            LinearLayout SMSLayout = (LinearLayout) findViewById(R.id.tradedetail_bottom_sms);
            SMSLayout.setVisibility(View.GONE);
        } else if (null != busiCode && busiCode.equals("000000")) {
            if (null != cancelFlag && cancelFlag.equals("0")) {
                cancelLayout.setVisibility(View.VISIBLE);
            }
            if (null != cancelFlag && cancelFlag.equals("2")) {
                LinearLayout SMSLayout = (LinearLayout) findViewById(R.id.tradedetail_bottom_sms);
                SMSLayout.setVisibility(View.GONE);
            }
        }

        // The worker thread gets a reference to this activity and is started before the action bar
        // is set up; the destroyed flag is the state it can check after the screen closes.
        Thread t = new Thread(new TradeDetailWaitTask(this));
        t.start();

        ActionBar bar = getActionBar();
        bar.setCustomView(R.layout.normal_action_bar);
        bar.setDisplayShowCustomEnabled(true);
        bar.setDisplayShowHomeEnabled(false);
        bar.setDisplayShowTitleEnabled(false);
        View view = bar.getCustomView();

        view.findViewById(R.id.action_bar_back).setOnClickListener(
                new TradeDetailCloseListener(this));
        TextView header = ((TextView) view.findViewById(R.id.header));
        header.setText("刷卡交易详情");
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
        case 1:
            dialog = super.onCreateDialog(id);
            break;
        case 2:
            dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.tradedetail_repeal_confirm)
                    .setPositiveButton(R.string.common_cancel, null)
                    .setNegativeButton(R.string.common_ok,
                            new TradeDetailCancelListener(this)).create();
            break;
        case 3:
            String text = getString(R.string.sms_send_success_tips);
            dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_tips).setMessage(text)
                    .setPositiveButton(R.string.common_yes, new TradeDetailDismissListener(this))
                    .create();
            break;
        case 4:
            text = getString(R.string.server_timeout);
            dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_tips).setMessage(text)
                    .setPositiveButton(R.string.common_yes, new TradeDetailNoopListener(this))
                    .create();
            break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // destroyed is set before the bitmap is freed. Nulling the field after recycle stops a
        // second recycle and stops later use of freed pixels.
        destroyed = true;
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
        super.onDestroy();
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
