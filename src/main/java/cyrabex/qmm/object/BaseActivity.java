package cyrabex.qmm.object;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import app.login.R;
import cyrabex.qmm.util.CommonUtils;

/**
 * Base of the screens: keeps them in BaseApplication.activityStack while they live, and builds
 * dialog 1 (no network, opens the network check) and dialog 2 (generic server error).
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApplication.instance.activityStack.add(this);
	}

	@Override
	protected void onDestroy() {
		BaseApplication.instance.activityStack.remove(this);
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:
			return CommonUtils.showConfirmDialog(this, new NetworkCheckClickListener(this),
					getString(R.string.dialog_title), getString(R.string.title_network_setting),
					getString(R.string.btn_network_setting_cancel), getString(R.string.btn_network_setting_ok),
					true, true);
		case 2:
			return new AlertDialog.Builder(this).setTitle(R.string.error).setMessage(R.string.tip_server_error)
					.setPositiveButton(R.string.ok, null).create();
		default:
			return super.onCreateDialog(id);
		}
	}
}
