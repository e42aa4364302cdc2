/*
 * Shows the key-update outcome on a screen without a title bar: one flag from the intent picks
 * which of two layouts, which icon and which texts appear. All three buttons share one click
 * listener, and the back key is consumed.
 */
package cyrabex.qmm.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.login.R;
import cyrabex.qmm.object.BaseActivity;

/**
 * Result of the key update (extra "result" "true"/"false"). Success closes on any button;
 * failure offers close or a call to the service number.
 */
public class UpdateResultActivity extends BaseActivity {
	boolean canExit;
	Button closeButton;
	Button callButton;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_settings_result);
		// Only the exact string "false" means failure; a missing extra or any other value counts
		// as success.
		canExit = !"false".equals(getIntent().getStringExtra("result"));
		View.OnClickListener listener = new UpdateResultClickListener(this);
		Button successButton = (Button) findViewById(R.id.success_button);
		closeButton = (Button) findViewById(R.id.retry_button);
		callButton = (Button) findViewById(R.id.home_button);
		// INVISIBLE rather than GONE leaves the hidden layout's space in place.
		findViewById(R.id.success_layout).setVisibility(canExit ? View.VISIBLE : View.INVISIBLE);
		findViewById(R.id.fail_layout).setVisibility(canExit ? View.INVISIBLE : View.VISIBLE);
		((ImageView) findViewById(R.id.status_icon)).setImageResource(canExit ? R.drawable.round_ok : R.drawable.round_x);
		((TextView) findViewById(R.id.result_title)).setText(canExit ? R.string.settings_result_succeed : R.string.settings_result_failed);
		((TextView) findViewById(R.id.message_text)).setText(canExit ? R.string.settings_result_msg_succeed : R.string.settings_result_msg_failed);
		successButton.setOnClickListener(listener);
		closeButton.setOnClickListener(listener);
		callButton.setOnClickListener(listener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes back, so it never finishes this screen; other keys get default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		return super.onKeyDown(keyCode, event);
	}
}
