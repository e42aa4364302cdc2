/*
 * Prepares the forum WebView before it loads. On the UI thread it gets the cookie manager, reads
 * the cached token and drops session cookies, then sleeps about 100 ms in the background. Back on
 * the UI thread, when a token exists it replaces all cookies with the token for the forum URL and
 * syncs. It then enables JavaScript and zoom, installs ForumWebViewClient and loads the page. The
 * fragment's forumUrl must be built before execute, as ForumWebFragment.handleMessage does.
 */
package cyrabex.qmm.fragment;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;

import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.Logger;

final class CookieSyncTask extends AsyncTask {
	String sessionCookie;
	CookieManager cookieManager;
	final ForumWebFragment fragment;

	CookieSyncTask(ForumWebFragment fragmt) {
		super();
		fragment = fragmt;
	}
	
	@Override
	protected final void onPreExecute() {
		// createInstance must run before CookieSyncManager.getInstance in onPostExecute, which
		// throws IllegalStateException otherwise.
		CookieSyncManager.createInstance(this.fragment.getActivity());
		cookieManager = CookieManager.getInstance();
		sessionCookie = BaseApplication.instance.cachedToken;
		if (sessionCookie != null) {
			cookieManager.removeSessionCookie();
		}
		Logger.log((new StringBuilder("session cookie :")).append(
				sessionCookie != null ? "set" : "null").toString());
		super.onPreExecute();
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		// The short sleep separates removeSessionCookie in onPreExecute from setCookie in
		// onPostExecute; the returned false is not used.
		SystemClock.sleep(100L);
		return Boolean.valueOf(false);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		// With no cached token the existing cookies are left untouched and the page loads without
		// a session cookie.
		if (sessionCookie != null) {
			cookieManager.removeAllCookie();
			cookieManager.setCookie(this.fragment.forumUrl, sessionCookie);
			CookieSyncManager.getInstance().sync();
		}
		WebSettings webSettings = this.fragment.webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		this.fragment.webView.setWebViewClient(new ForumWebViewClient(this));
		this.fragment.webView.loadUrl(this.fragment.forumUrl);
	}
}
