// Stand-in for the Weibo SDK's Oauth2AccessToken, written for this project: the saved token, rebuilt
// from prefs (the same token as com.sina.weibo.sdk.a.a_2).
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

import com.sina.weibo.sdk.a.a_2;

public class Oauth2AccessToken extends a_2 {

	public Oauth2AccessToken() {
		super("", "");
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
	}
}
