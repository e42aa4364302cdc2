/*
 * Explains a connectivity problem and offers ways to recover. The "network" extra picks the mode:
 * 1, the default, shows the no-network layout and 2 shows the server-error layout.
 * closeByNetworkType uses the same value to decide whether a result is returned on close. Dialog 1
 * asks about opening network settings, and dialog 2 loads a test page in a WebView inside an
 * alert.
 */
package cyrabex.qmm.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.login.R;
import cyrabex.qmm.object.BaseActivity;

public class CheckNetworkActivity extends BaseActivity {
	private LinearLayout noNetworkLayout;
	private LinearLayout serverErrorLayout;
	private Button retryButton;
	private int networkType;

	final void closeByNetworkType() {
		// Type 1 just finishes, and type 2 first sets result -1, which is Activity.RESULT_OK, for
		// the caller. Any other value leaves the screen open.
		if (this.networkType == 1) {
			finish();
		} else if (this.networkType == 2) {
			Intent intent = new Intent();
			setResult(-1, intent);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
		requestWindowFeature(1);
		setContentView(R.layout.check_network);

		findViewById(R.id.close_button).setOnClickListener(new CheckNetworkRetryClickListener(this));
		findViewById(R.id.help_button).setOnClickListener(new CheckNetworkWeixinClickListener(this));

		this.noNetworkLayout = ((LinearLayout) findViewById(R.id.no_network));
		this.serverErrorLayout = ((LinearLayout) findViewById(R.id.server_error));
		this.retryButton = ((Button) findViewById(R.id.retry_button));

		this.retryButton.setOnClickListener(new CheckNetworkDialogClickListener(this));

		Intent intent = getIntent();
		this.networkType = intent.getIntExtra("network", 1);

		// Values other than 1 and 2 change the visibility of neither layout.
		if (this.networkType == 1) {
			this.noNetworkLayout.setVisibility(0);
			this.serverErrorLayout.setVisibility(8);
		} else if (this.networkType == 2) {
			this.serverErrorLayout.setVisibility(0);
			this.noNetworkLayout.setVisibility(8);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		LinearLayout dialogLayout;
		WebView webView;
		switch (id) {
		case 1:
			dialog = new AlertDialog.Builder(this).setMessage(getString(R.string.no_network_disable, getString(R.string.app_name)))
					.setPositiveButton(R.string.general_yes, new NetworkSettingsListener(this))
					.setNegativeButton(R.string.general_cancel, new CheckNetworkNoopDialogListener(this)).create();
			break;
		case 2:
			dialog = new AlertDialog.Builder(this).setPositiveButton(R.string.general_ok, new CheckNetworkDismissDialogListener(this)).create();

			dialogLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.network_progress_bar, null);
			webView = (WebView) dialogLayout.findViewById(R.id.webview);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDefaultTextEncodingName("utf-8");
			// The progress bar is stored as the WebView's tag so code holding only the WebView can
			// reach it. The page starts invisible, since 4 is View.INVISIBLE.
			webView.setTag((ProgressBar) dialogLayout.findViewById(R.id.webview_progress));

			webView.setVisibility(4);
			webView.setWebViewClient(new CheckNetworkWebViewClient(this, webView));

			// The current time in milliseconds is appended as a query value, so every load
			// requests a different address.
			webView.loadUrl("http://www.baidu.com?u=" + System.currentTimeMillis());

			dialog.setView(dialogLayout);
		}

		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs closeByNetworkType and then still passes the key to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			closeByNetworkType();

		return super.onKeyDown(keyCode, event);
	}
}
