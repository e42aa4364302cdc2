/*
 * Shows a fixed web page in a WebView under a custom title bar whose left image gets
 * QiangGouCloseListener. The WebView runs with JavaScript on, zoom off and the default cache mode,
 * starts invisible, and carries the title progress bar as its tag, while QiangGouWebViewClient
 * receives its page events.
 */
package cyrabex.qmm.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.login.R;
import cyrabex.qmm.object.BaseActivity;

public class QiangGouPosActivity extends BaseActivity {
	
	WebView webView = null;
	private String url;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_qiang_gou_pos);
		
		super.onCreate(savedInstanceState);
		
		ActionBar actionBar = getActionBar();
		actionBar.setCustomView(R.layout.title_bar_left_only);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		
		View v = actionBar.getCustomView();
		
		((ImageView)v.findViewById(R.id.title_bar_left)).setOnClickListener(new QiangGouCloseListener(this));
		((TextView)v.findViewById(R.id.title_bar_text)).setText("申请pos");
		
		url = "http://www.pos-portal.example/m_pos";
		
		webView = (WebView)findViewById(R.id.activity_coupon_coupon_web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		
		final ProgressBar bar = (ProgressBar)findViewById(R.id.title_progress_bar);
		// Nothing in this class makes the WebView visible again after the next line hides it.
		webView.setTag(bar);
		webView.setVisibility(View.INVISIBLE);
		webView.setWebViewClient(new QiangGouWebViewClient(this));
		webView.loadUrl(url);
	}

}
