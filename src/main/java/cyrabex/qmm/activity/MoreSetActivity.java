/*
 * Settings screen with three option rows, a back control and a logout button. Each is wired to its
 * own listener object, and every listener object receives this activity.
 */
package cyrabex.qmm.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.login.R;
import cyrabex.qmm.object.BaseActivity;

public class MoreSetActivity extends BaseActivity {

    private LinearLayout firstItem;
    private LinearLayout secondItem;
    private View thirdItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, which the window requires for
        // features to take effect.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_more_setting);

        TextView title = (TextView) findViewById(R.id.actionbar_title_text);
        title.setText("更多设置");

        findViewById(R.id.actionbar_back).setOnClickListener(new MoreSetBackListener(this));

        firstItem = (LinearLayout) findViewById(R.id.set_payment_layout);
        firstItem.setOnClickListener(new MoreSetChangePwdListener(this));

        secondItem = (LinearLayout) findViewById(R.id.pay_device_list);
        secondItem.setOnClickListener(new MoreSetVoiceListener(this));

        thirdItem = (LinearLayout) findViewById(R.id.message_notice_layout);
        thirdItem.setOnClickListener(new MoreSetNoopClickListener(this));

        findViewById(R.id.logout_btn).setOnClickListener(new MoreSetLogoutListener(this));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
        case 1:
            // Only dialog id 1 is handed to BaseActivity to create. Every other id gets no dialog.
            dialog = super.onCreateDialog(id);
            break;
        default:
            dialog = null;
            break;
        }
        return dialog;
    }
}
