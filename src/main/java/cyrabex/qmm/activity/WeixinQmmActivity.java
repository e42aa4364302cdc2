package cyrabex.qmm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import app.login.R;
import cyrabex.qmm.object.BaseActivity;

/**
 * Page asking the user to follow the service account on WeChat; it can open the WeChat app.
 */
public class WeixinQmmActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_weixin);
		findViewById(R.id.btn_open_weixin).setOnClickListener(new WeixinOpenClickListener(this));
		findViewById(R.id.btn_close).setOnClickListener(new WeixinCloseClickListener(this));
	}

	// opens the WeChat app, if it is installed
	final void sendBro() {
		Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
		if (intent != null)
			startActivity(intent);
	}
}
