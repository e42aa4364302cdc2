/*
 * Shows the screen for a failed payment. The intent's "type" picks which button bar appears: 1
 * gets the single bar and 6 the confirm/cancel bar. respCode changes the labels and what the
 * buttons do. BaseApplication.isExternalCall decides how the screen closes. Either the activities
 * are closed down to the payment screen, or externalOrder gets sequence 1 and the trade activities
 * close. For code "1055", onCreate keeps a per-day record of failures in preferences. The next
 * failure that day sets pwdErrorLimitReached, and the confirm button then shows dialog 1 instead
 * of closing. The back key is swallowed, so only the buttons leave this screen.
 */
package cyrabex.qmm.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.login.R;
import cyrabex.qmm.account.LoginActivity;
import cyrabex.qmm.model.share.ItemInfo;
import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.Logger;

public class FailedResultActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout singleActionBar;
    private LinearLayout doubleActionBar;

    private int type; // 1 收钱，6 消费
    private String respCode;
    private TextView titleText;
    private ImageView iconView;
    AnimationDrawable frameAnimation;
    /**
     * Set only in onCreate for code "1055", when today's stored record already holds exactly one
     * entry for the current merchant name.
     */
    private boolean pwdErrorLimitReached;
    /**
     * The merchant name counted in that record. onCreateDialog puts it into the limit message.
     */
    private String failedPassword;

    @Override
    public void onClick(View v) {
        // Each button id below is wired to this listener in onCreate, depending on type and
        // respCode.
        switch (v.getId()) {
            case R.id.btn_payment_two:
                Logger.debug("btn_payment_two");
                if (!BaseApplication.isExternalCall) {
                    BaseApplication.instance.finishActivitiesExceptPayment();
                } else {
                    // externalOrder is created if absent, so the sequence can always be set before
                    // the trade activities close.
                    if (BaseApplication.externalOrder == null) { BaseApplication.externalOrder = new ItemInfo(); }
                    BaseApplication.externalOrder.setSequence(1);
                    BaseApplication.instance.finishTradeActivities();
                }
                break;

            case R.id.btn_result_single_confirm:
                // Code "1117" opens LoginActivity and then closes every activity. An external
                // caller instead gets the same close path the other buttons use.
                if (respCode != null && respCode.equals("1117")) {
                    if (!BaseApplication.isExternalCall) {
                        Intent intent_change_user = new Intent();
                        intent_change_user.setClass(this, LoginActivity.class); // 跳转
                        startActivity(intent_change_user);
                        BaseApplication.instance.finishAllActivities();
                    } else {
                        if (BaseApplication.externalOrder == null) { BaseApplication.externalOrder = new ItemInfo(); }
                        BaseApplication.externalOrder.setSequence(1);
                        BaseApplication.instance.finishTradeActivities();
                    }
                } else if (respCode != null && respCode.equals("1123")) {
                    // ACTION_DIAL only opens the dialer with the number filled in, and this screen
                    // stays open.
                    Uri uri = Uri.parse("tel:"+ getString(R.string.customer_service_number));
                    Intent it_customer_service = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(it_customer_service);
                } else if (respCode != null && respCode.equals("1055") && pwdErrorLimitReached) {
                    showDialog(1);
                } else {
                    if (!BaseApplication.isExternalCall) {
                        BaseApplication.instance.finishActivitiesExceptPayment();
                    } else {
                        if (BaseApplication.externalOrder == null) { BaseApplication.externalOrder = new ItemInfo(); }
                        BaseApplication.externalOrder.setSequence(1);
                        BaseApplication.instance.finishTradeActivities();
                    }
                }
                break;

            case R.id.btn_result_double_confirm:
                // The double bar ignores isExternalCall. "1117" always goes to login, and any
                // other code closes down to the payment screen.
                if(respCode != null && respCode.equals("1117")) {
                    Intent intent_change_user = new Intent();
                    intent_change_user.setClass(this, LoginActivity.class); // 跳转
                    startActivity(intent_change_user);
                    BaseApplication.instance.finishAllActivities();
                } else {
                    BaseApplication.instance.finishActivitiesExceptPayment();
                }
                break;

            case R.id.btn_result_double_cancel:
                // Cancel only finishes this screen. Its listener is set only when the code is not
                // "1117".
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_payment_result_failed);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Cleared as soon as the result is shown.
        BaseApplication.resultPending = false;

        singleActionBar = (LinearLayout) this.findViewById(R.id.single_actionbar);
        doubleActionBar = (LinearLayout) this.findViewById(R.id.double_actionbar);
        // Both bars start hidden and the switch below reveals one. A type other than 1 or 6 leaves
        // neither visible, so no button is wired.
        singleActionBar.setVisibility(View.GONE);
        doubleActionBar.setVisibility(View.GONE);
        titleText = (TextView)findViewById(R.id.result_title_text);
        iconView = (ImageView)findViewById(R.id.payment_result_icon);

        // getExtras() must be non-null, so the intent is expected to carry the type extra.
        type = getIntent().getExtras().getInt("type");
        respCode = getIntent().getStringExtra("respCode");

        if(type == 1){
            titleText.setText(getString(R.string.payment_failed_receive,getString(R.string.sendmoney)));
        }else if(type == 6){
            titleText.setText(getString(R.string.payment_failed_consume,getString(R.string.sendmoney)));
        }
        // The customer service text for "1123" wins over any "errorInfo" extra. Without either,
        // the layout's own text stays.
        if(respCode != null && respCode.equals("1123")){
            ((TextView) findViewById(R.id.failed_content)).setText(getString(R.string.jump_customer_service_text));
        }else if(getIntent().getStringExtra("errorInfo") != null){
            ((TextView) findViewById(R.id.failed_content)).setText(getIntent().getStringExtra("errorInfo"));
        }

        switch(type){
        case 1: // 收钱
            singleActionBar.setVisibility(View.VISIBLE);
            (findViewById(R.id.btn_result_single_confirm)).setOnClickListener(this);
            if (respCode != null && respCode.equals("1117")) {
                ((Button) findViewById(R.id.btn_result_single_confirm)).setText((getString(R.string.change_user)));
            } else if (respCode != null && respCode.equals("1123")) {
                ((Button) findViewById(R.id.btn_result_single_confirm)).setText(getString(R.string.jump_customer_service));
                // The separator and the second button appear only for "1123". That makes
                // btn_payment_two reachable only on this path.
                findViewById(R.id.sperate_line3).setVisibility(View.VISIBLE);
                ((Button) findViewById(R.id.btn_payment_two)).setVisibility(View.VISIBLE);
                ((Button) findViewById(R.id.btn_payment_two)).setOnClickListener(this);
            }
            break;
        case 6: // 消费
            doubleActionBar.setVisibility(View.VISIBLE);
            ((Button)findViewById(R.id.btn_result_double_confirm)).setOnClickListener(this);
            if (respCode != null && respCode.equals("1117")) {
                ((Button)findViewById(R.id.btn_result_double_confirm)).setText(getString(R.string.change_user));
                // For "1117" the cancel button and its separator are hidden, leaving only the
                // change-user button.
                findViewById(R.id.sperate_line2).setVisibility(View.GONE);
                ((Button)findViewById(R.id.btn_result_double_cancel)).setVisibility(View.GONE);
            } else {
                ((Button)findViewById(R.id.btn_result_double_confirm)).setText(getString(R.string.homepage));
                ((Button)findViewById(R.id.btn_result_double_cancel)).setOnClickListener(this);
            }
            break;
        default:
            break;
        }

        // 密码错误两次后给予提示
        try {
            // The stored value has the form "<date>:<name>;<name>...". Suppose today's record is
            // "D:N" and the name is N. The count is 1, so the flag is set and "D:N;N" is stored.
            // On the next failure the count is 2 and the flag stays false. A record from another
            // day is replaced by "<today>:<name>". A record that doesn't split into exactly two
            // parts on ":" is left as it is.
            if (respCode != null && respCode.equals("1055")) {

                String pwdRecord = BaseApplication.preferences.getString(
                        "pwd_error_record", "");
                // merchantData must be set, because a null here throws inside the try and the
                // bookkeeping below is skipped.
                String merchantName = BaseApplication.instance.merchantData.getMerchantName();
                String currentDate = CommonUtils.getCurrentDate();
                if (pwdRecord != null && !pwdRecord.equals("")) {
                    String[] arr = pwdRecord.split(":");
                    if (arr != null && arr.length == 2) {
                        if (currentDate.equals(arr[0])) {
                            int count = 0;
                            String[] passwords = arr[1].split(";");
                            if (passwords != null && passwords.length > 0) {
                                for (int i = 0; i < passwords.length; i++) {
                                    if (merchantName.equals(passwords[i])) {
                                        count++;
                                    }
                                }
                            }
                            Logger.debug("count:" + count);
                            if (count == 1) {
                                pwdErrorLimitReached = true;
                                failedPassword = merchantName;
                            }
                            // The name is appended after the count is taken, so the count never
                            // includes the current failure.
                            pwdRecord += ";" + merchantName;
                            BaseApplication.preferences.edit().putString("pwd_error_record", pwdRecord).commit();
                        } else {
                            String data = CommonUtils.getCurrentDate() + ":"
                                    + merchantName;
                            Logger.debug("data:" + data);
                            BaseApplication.preferences.edit().putString("pwd_error_record", data).commit();
                        }
                    }
                } else {
                    String data = CommonUtils.getCurrentDate() + ":"
                            + merchantName;
                    Logger.debug("data:" + data);
                    BaseApplication.preferences.edit().putString("pwd_error_record", data).commit();
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Dialog 1 is the only one built here. It is created through showDialog from the confirm
     * button, and any other id yields null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch(id) {
        case 1:
            dialog = new AlertDialog.Builder(FailedResultActivity.this)
                    .setTitle(getString(R.string.warm_title))
                    .setMessage(getString(R.string.pwd_error_limit, failedPassword))
                    .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            BaseApplication.instance.finishAllActivities();
                        }
                    }).create();
            break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared merchantInfo is cleared whenever this screen is destroyed, whichever button
        // closed it.
        BaseApplication.merchantInfo = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super.onKeyDown means the default back handling never
        // starts, so the screen stays open.
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the frame animation begun in onWindowFocusChanged. It is null until the window has
        // first gained focus.
        if (frameAnimation != null) {
            frameAnimation.stop();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The animation starts only once the window has focus. Each time focus returns, the
        // background is set again and a fresh animation starts.
        if (hasFocus) {
            iconView.setBackgroundResource(R.drawable.a2);
            frameAnimation = (AnimationDrawable) iconView.getBackground();
            frameAnimation.start();
        }
    }
}
