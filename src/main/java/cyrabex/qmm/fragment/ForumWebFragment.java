/*
 * Shows the forum page in a WebView. onCreateView hides the WebView, then either posts message 1
 * at once when BaseApplication.emptyStringB already holds a base URL or starts ForumUrlLoader to
 * fetch it first. handleMessage appends the account, avatar, nickname and login platform to that
 * base as query parameters and runs CookieSyncTask, which sets the session cookie and loads the
 * page. ForumWebViewClient then switches the WebView, error card and loading dialog as the page
 * loads.
 */
package cyrabex.qmm.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.actionbarsherlock.app.ActionBar;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import app.login.R;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.view.HorizantalScrollWebView;
import cyrabex.qmm.view.LoadingDialog;

public final class ForumWebFragment extends CommonFragment implements
		Handler.Callback {

	HorizantalScrollWebView webView;
	Handler handler;
	String forumUrl;
	/**
	 * Fallback used by ForumUrlLoader when the online config gives no URL.
	 */
	String defaultUrl = "";
	View errorView;
	LoadingDialog loadingDialog;
	private String title;

	public ForumWebFragment() {
		webView = null;
		loadingDialog = null;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = ((SlidingFragmentActivity) getActivity())
				.getSupportActionBar();
		ImageView imageLeft;
		// Without an action bar the fragment does no header setup and finishes every activity
		// instead.
		if (actionBar == null) {
			BaseApplication.instance.finishAllActivities();
			return;
		}
		View cv = actionBar.getCustomView();
		imageLeft = (ImageView) cv
				.findViewById(R.id.btn_menu);
		// The menu and right-hand header buttons are both hidden while the forum is shown.
		imageLeft.setVisibility(View.GONE);
		cv.findViewById(R.id.btn_right).setVisibility(View.GONE);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_forum, null);
		title = "";
		webView = (HorizantalScrollWebView) layout.findViewById(R.id.forum_webview);
		errorView = layout.findViewById(R.id.network_error_card);
		// Stays invisible until ForumWebViewClient shows it after the page finishes or fails.
		webView.setVisibility(View.INVISIBLE);
		handler = new Handler(this);
		
		// A base URL cached by an earlier load skips the worker thread.
		if (BaseApplication.emptyStringB != null
				&& !BaseApplication.emptyStringB.equals("")) {
			handler.sendEmptyMessage(1);
		} else {
			Thread thread = new Thread(new ForumUrlLoader(this));
			thread.start();
		}
		return layout;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final boolean handleMessage(Message msg) {
		// The base is used as is, so it must already end with ? or & for openid to start a query
		// parameter; a base ending in ? with account 42 gives ...?openid=42&avatar=... . Avatar
		// and nickname are URL-encoded; the account and platform are not.
		forumUrl = (new StringBuilder(String
				.valueOf(BaseApplication.emptyStringB))).append("openid=")
				.append(BaseApplication.getSelectedAccount()).append("&avatar=")
				.append(Uri.encode(BaseApplication.dataEngine.getGravator()))
				.append("&nickname=")
				.append(Uri.encode(BaseApplication.dataEngine.getNickname()))
				.append("&platform=android&app_type=qmm&social_type=")
				.append(BaseApplication.dataEngine.getLoginPlatform(BaseApplication.getSelectedAccount()))
				.toString();
		(new CookieSyncTask(this)).execute(new Void[0]);
		// Returning false lets the Handler fall through to its own handleMessage, which does
		// nothing for a plain Handler.
		return false;
	}
}
