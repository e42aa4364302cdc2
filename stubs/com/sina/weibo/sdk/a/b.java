// Stand-in for the Weibo SDK's auth info (app key, redirect URL, scope), written for this project.
package com.sina.weibo.sdk.a;

import android.content.Context;

public class b {
	public final Context context;
	public final String appKey;
	public final String redirectUrl;
	public final String scope;

	public b(Context context, String appKey, String redirectUrl, String scope) {
		this.context = context;
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
		this.scope = scope;
	}
}
