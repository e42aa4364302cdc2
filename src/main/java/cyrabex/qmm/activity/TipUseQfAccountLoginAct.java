/*
 * Screen that shows a confirm notice containing the mobile number from the intent, with a relogin
 * button wired to TipLoginClickListener, under a custom action bar layout.
 */
package cyrabex.qmm.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import app.login.R;
import cyrabex.qmm.object.BaseActivity;

public class TipUseQfAccountLoginAct extends BaseActivity {

    /**
     * Back presses do nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_layout);
        Button loginBtn = (Button) findViewById(R.id.qf_account_relogin_btn);
        loginBtn.setOnClickListener(new TipLoginClickListener(this));
        String mobile = this.getIntent().getStringExtra("mobile");
        TextView textView = (TextView) findViewById(R.id.confirm_text);
        // A missing mobile extra formats the notice with an empty string in place of null.
        if (mobile == null) {
            textView.setText(getString(R.string.confirm_notice, ""));
        } else {
            textView.setText(getString(R.string.confirm_notice, mobile));
        }

        // The platform ActionBar is used here; the default home icon and title are hidden in
        // favour of the custom layout.
        ActionBar actionBar = getActionBar();
        actionBar.setCustomView(R.layout.actionbar_with_back);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

    }

}
