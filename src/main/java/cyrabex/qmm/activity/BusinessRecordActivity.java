/*
 * Screen that shows business records in a WebView with back, forward and refresh buttons.
 * JavaScript is enabled, and the cache mode depends on whether a network is available. The view
 * starts hidden. If BaseApplication.emptyStringA is null or empty, a LoadThread runs first;
 * otherwise LoadRecordsTask runs at once. Any message to the handler also starts a
 * LoadRecordsTask. The back key steps back through web history before leaving the screen.
 */
package cyrabex.qmm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import app.login.R;
import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.view.LoadingDialog;

public class BusinessRecordActivity extends BaseActivity implements Handler.Callback {
	View progressView;
	WebView webView = null;
	String url = "";
	String pageTitle = "";
	LoadingDialog progressDialog = null;
	Handler handler;

	static void showProgress(BusinessRecordActivity activity) {
		// The dialog is created once and reused until hideProgress dismisses it and sets it to
		// null.
		if (activity.progressDialog == null) {
			activity.progressDialog = LoadingDialog.showLoading(activity);
			LoadingDialog.setMessage("");
		}
		activity.progressDialog.show();
	}

	static void hideProgress(BusinessRecordActivity activity) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
	}

	@Override
	public boolean handleMessage(Message paramMessage) {
		// Every message, whatever its what, starts a new LoadRecordsTask; returning false lets the
		// Handler run its own handleMessage as well.
		LoadRecordsTask task = new LoadRecordsTask(this, (byte) 0);
		Void[] arrayOfVoid = new Void[0];
		task.execute(arrayOfVoid);
		return false;
	}

	/**
	 * Init global widget
	 * 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.home_more_activity);
		((TextView) findViewById(R.id.txtHeader)).setText(getString(R.string.btn_business_record));
		((ImageButton) findViewById(R.id.buttonCloseC)).setOnClickListener(new BackClickListener(this));

		progressView = findViewById(R.id.home_more_activity_process);
		webView = (WebView) findViewById(R.id.home_more_activity_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// Offline, pages are served only from the cache.
		webView.getSettings().setDefaultTextEncodingName("");
		// 是否有网络连接
		if (CommonUtils.isNetworkAvailable(this))
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		else
			webView.getSettings().setCacheMode(
					WebSettings.LOAD_CACHE_ONLY);		
		// Hidden until something else makes it visible.
		webView.setVisibility(View.INVISIBLE);
		webView.setDownloadListener(new DownloadListener(this));
		// Setup the buttons of the web browser
		findViewById(R.id.browser_back_btn).setOnClickListener(
				new ReloadClickListener(this));
		findViewById(R.id.browser_forward_btn).setOnClickListener(
				new ForwardClickListener(this));
		findViewById(R.id.browser_refresh_btn).setOnClickListener(
				new RefreshClickListener(this));

		((ImageButton) findViewById(R.id.buttonCloseC)).setOnClickListener(new MenuClickListener(this));

		// Created before either load path starts.
		handler = new Handler(this);
		if (BaseApplication.emptyStringA == null
				|| BaseApplication.emptyStringA.equals("")) {
			LoadThread loadthread = new LoadThread(
					this);
			new Thread(loadthread).start();
		} else {
			LoadRecordsTask task = new LoadRecordsTask(this, (byte) 0);
			Void[] arrayOfVoid = new Void[0];
			task.execute(arrayOfVoid);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Goes back in web history when it can; otherwise the default back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
