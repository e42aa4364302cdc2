// Stand-in for the Weibo SDK's SSO handler, written for this project: authorising opens the Weibo
// authorisation screen for a result (REQUEST_SSO); the activity hands the result back through
// a(int,int,Intent): approved completes (on the main looper) with a uid and token derived from the app
// key it was given, cancelled calls the listener's cancel.
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.a.d;

public class a {
	static final String EXPIRES_IN = "157679999";
	public static final int REQUEST_SSO = 32973;
	public static final String ACTION_SSO = "com.sina.weibo.sdk.action.SSO";
	final Activity activity;
	final b authInfo;
	d listener;

	public a(Activity activity, b authInfo) {
		this.activity = activity;
		this.authInfo = authInfo;
	}

	/** authorize */
	public void a(d listener) {
		this.listener = listener;
		activity.startActivityForResult(new Intent(ACTION_SSO).putExtra("appKey", authInfo.appKey)
				.putExtra("redirectUri", authInfo.redirectUrl).putExtra("scope", authInfo.scope), REQUEST_SSO);
	}

	/** the authorisation screen's result */
	public void a(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_SSO || listener == null) {
			return;
		}
		d l = listener;
		listener = null;
		if (resultCode != Activity.RESULT_OK) {
			l.a();
			return;
		}
		long hash = authInfo.appKey.hashCode() & 0xffffffffL;
		Bundle values = new Bundle();
		values.putString("uid", String.valueOf(1000000000L + hash % 9000000000L));
		values.putString("access_token", "2.00" + Long.toHexString(hash) + Long.toHexString(authInfo.scope.hashCode() & 0xffffffffL));
		values.putString("expires_in", EXPIRES_IN);
		l.a(values);
	}
}
