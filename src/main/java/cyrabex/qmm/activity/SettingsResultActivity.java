/*
 * Shows a success or failure result screen chosen from the intent's "result" extra. Only the exact
 * string "false" gives the failure view with its retry and home buttons. A missing extra or any
 * other value gives the success view and sets BaseApplication.settingsUpdated. The activity adds
 * itself to the application's pendingActivities in onCreate, removes itself in onDestroy, and
 * swallows the back key.
 */
package cyrabex.qmm.activity;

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
import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.object.BaseApplication;

public class SettingsResultActivity extends BaseActivity {

    boolean isSuccess = false;
    /**
     * Read from the intent, false when absent; this class only stores it.
     */
    boolean isFirst = false;

    private ImageView statusIcon;
    private TextView titleText;
    private TextView messageText;
    private LinearLayout successLayout;
    private LinearLayout failLayout;
    private Button successButton;
    Button retryButton;
    Button homeButton;

    /**
     * One listener serves all three buttons; only the buttons of the outcome being shown are given
     * it.
     */
    private View.OnClickListener clickListener = new SettingsResultClickListener(this);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_settings_result);

        BaseApplication.instance.pendingActivities.add(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        String result = getIntent().getStringExtra("result");
        isFirst = getIntent().getBooleanExtra("isFirst", false);

        // The check is exact and case-sensitive. For example, "false" gives failure, while null,
        // "true" or "FALSE" give success.
        if (result != null && result.equals("false")) {
            isSuccess = false;
        } else {
            isSuccess = true;
            // This class only ever sets the flag to true; it never clears it.
            BaseApplication.settingsUpdated = true;
        }

        statusIcon = (ImageView) findViewById(R.id.status_icon);
        titleText = (TextView) findViewById(R.id.result_title);
        messageText = (TextView) findViewById(R.id.message_text);
        successLayout = (LinearLayout) findViewById(R.id.success_layout);
        failLayout = (LinearLayout) findViewById(R.id.fail_layout);
        successButton = (Button) findViewById(R.id.success_button);
        retryButton = (Button) findViewById(R.id.retry_button);
        homeButton = (Button) findViewById(R.id.home_button);

        if (isSuccess) {
            successLayout.setVisibility(View.VISIBLE);
            // INVISIBLE hides the other layout but keeps its space, so the screen keeps the same
            // size in both outcomes.
            failLayout.setVisibility(View.INVISIBLE);
            statusIcon.setImageResource(R.drawable.round_ok);
            titleText.setText(getString(R.string.settings_result_succeed));
            messageText.setText(getString(R.string.settings_result_msg_succeed));
            successButton.setText(getString(R.string.home_btn_msg));
            successButton.setOnClickListener(clickListener);
        } else {
            successLayout.setVisibility(View.INVISIBLE);
            failLayout.setVisibility(View.VISIBLE);
            statusIcon.setImageResource(R.drawable.round_x);
            titleText.setText(getString(R.string.settings_result_failed));
            messageText.setText(getString(R.string.settings_result_msg_failed));
            retryButton.setText(getString(R.string.retry_btn_msg));
            retryButton.setOnClickListener(clickListener);
            homeButton.setText(getString(R.string.home_menu));
            homeButton.setOnClickListener(clickListener);
        }

    }

    /**
     * ========================================================================
     * Android interactions
     * ------------------------------------------------------------------------
     */

    @Override
    protected void onDestroy() {
        // Pairs with the add in onCreate, so the application's list does not keep holding this
        // finished screen.
        BaseApplication.instance.pendingActivities.remove(this);

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed with no action, so the user leaves through a button; all other keys get
        // the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // do nothing
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

}
