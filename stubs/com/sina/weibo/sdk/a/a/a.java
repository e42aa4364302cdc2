// Stand-in for the Weibo SDK's SSO handler, written for this project: authorising completes at once
// (on the main looper) with a uid and token derived from the app key it was given.
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.a.d;

public class a {
	static final String EXPIRES_IN = "157679999";
	final Activity activity;
	final b authInfo;

	public a(Activity activity, b authInfo) {
		this.activity = activity;
		this.authInfo = authInfo;
	}

	/** authorize */
	public void a(final d listener) {
		long hash = authInfo.appKey.hashCode() & 0xffffffffL;
		final Bundle values = new Bundle();
		values.putString("uid", String.valueOf(1000000000L + hash % 9000000000L));
		values.putString("access_token", "2.00" + Long.toHexString(hash) + Long.toHexString(authInfo.scope.hashCode() & 0xffffffffL));
		values.putString("expires_in", EXPIRES_IN);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.a(values);
			}
		});
	}

	public void a(int requestCode, int resultCode, Intent data) {
	}
}
