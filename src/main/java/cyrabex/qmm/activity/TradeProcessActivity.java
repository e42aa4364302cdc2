/*
 * Shows a waiting screen while a PaymentRunnable thread does the work, then forwards to a success,
 * failure or unknown-result screen through showResult. onCreate reads the type and contact extras,
 * queues the first message 1 on progressHandler and starts the worker; ProcessHandler and the
 * worker get this activity to call back into it. Types 1, 4 and 6 each get their own loading text,
 * and the back key is ignored while the screen is up.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.login.R;
import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.object.BaseApplication;

public class TradeProcessActivity extends BaseActivity {
    int tradeType;
    /**
     * 客户联系方式
     */
    String contactInfo;
    private ImageView loadingIcon;
    /**
     * 标题栏
     */
    TextView titleText;
    private TextView messageText;
    private String statusMessage;
    // 进度值
    int countdown;
    Handler progressHandler = new ProcessHandler(this);

    /**
     * 根据交易结果跳转到对应的结果页面
     *
     * @param result 0 成功，1 失败，2 结果未知
     */
    void showResult(int result) {
        // Drops any queued message 1 before leaving, so no pending progress message reaches the
        // finishing activity.
        progressHandler.removeMessages(1);
        Intent intent = new Intent();
        intent.putExtra("type", tradeType);
        intent.putExtra("contactString", contactInfo);
        // Case 1 also passes the error info and response code from BaseApplication.settingsInfo.
        switch (result) {
            case 0:
                intent.setClass(this, SuccessResultActivity.class);
                break;
            case 1:
                intent.setClass(this, FailedResultActivity.class);
                String errorInfo = BaseApplication.settingsInfo.getName();
                String respCode = BaseApplication.settingsInfo.getAlias();
                intent.putExtra("errorInfo", errorInfo);
                intent.putExtra("respCode", respCode);
                break;
            case 2:
                intent.setClass(this, UnkonwResultActivity.class);
                break;
            default:
                break;
        }
        startActivity(intent);
        finish();
    }

    /**
     * 重新开始倒计时
     */
    public final void startProgress() {
        progressHandler.removeMessages(1);// 开始前先移除所有倒数信息（避免有一条残留了，此时发出多条消息）
        messageText.setText(getString(R.string.trade_result_message));
        // The restart value is smallPageSize times zeroValueA, unlike the pageSize used in
        // onCreate.
        countdown = BaseApplication.smallPageSize * BaseApplication.zeroValueA;
        progressHandler.sendEmptyMessage(1);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_trade_process);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 页面传值
		tradeType = getIntent().getExtras().getInt("type");
		contactInfo = getIntent().getExtras().getString("contactString");

		messageText = (TextView) findViewById(R.id.tv_tp_message);
		titleText = (TextView) findViewById(R.id.title_text);
		loadingIcon = (ImageView) findViewById(R.id.load_dialog_image);


        // Types other than 1, 4 and 6 leave statusMessage null.
        switch (tradeType) {
            case 1:
                statusMessage = getString(R.string.trade_loading);
                break;
            case 4:
                statusMessage = getString(R.string.refund_loading);
                break;
            case 6:
                statusMessage = getString(R.string.repeal_loading);
                break;
        }

        countdown = BaseApplication.pageSize;

        messageText.setText(statusMessage);
        progressHandler.sendEmptyMessage(1);


			// The worker starts only after the first message 1 has been queued.
			new Thread(new PaymentRunnable(this)).start();


	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown is skipped for back, so the activity's default back handling does not
		// start from here.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return false;//不响应后退键
        return super.onKeyDown(keyCode, event);
	}

    @Override
    protected void onStop() {
        super.onStop();
    }

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Runs when the window gains focus, when the view is attached and its frame animation
			// can play.
			loadingIcon.setBackgroundResource(R.drawable.loading_anim);
			AnimationDrawable anim = (AnimationDrawable) loadingIcon.getBackground();
			anim.start();
	
		}
	}



}
