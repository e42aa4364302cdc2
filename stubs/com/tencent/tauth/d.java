// Stand-in for the QQ SDK's entry class, written for this project (obfuscated names as called). Sign-in
// opens the QQ authorisation screen for a result (REQUEST_LOGIN); the activity hands the result back
// through a(int,int,Intent): approved completes with an openid and token derived from the app id,
// cancelled calls onCancel. The user-info call answers from that account and any other graph call (a
// post) answers success. Listeners are called on the main looper.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

public class d {
	static final long EXPIRES_IN = 7776000L;
	public static final int REQUEST_LOGIN = 11101;
	public static final String ACTION_LOGIN = "com.tencent.tauth.action.LOGIN";
	final String appId;
	final String openId;
	final String accessToken;
	long expiresAt;
	c pendingLogin;
	final Handler handler = new Handler(Looper.getMainLooper());

	d(String appId) {
		this.appId = appId;
		this.openId = hex("openid:" + appId);
		this.accessToken = hex("token:" + appId);
	}

	public static d a(String appId, Context context) {
		return new d(appId);
	}

	/** session valid */
	public boolean a() {
		return System.currentTimeMillis() < expiresAt;
	}

	/** open id of the signed-in user */
	public String b() {
		return a() ? openId : null;
	}

	/** login */
	public void a(Activity activity, String scope, c listener) {
		pendingLogin = listener;
		activity.startActivityForResult(new Intent(ACTION_LOGIN).putExtra("client_id", appId).putExtra("scope", scope),
				REQUEST_LOGIN);
	}

	/** re-authorise */
	public void b(Activity activity, String scope, c listener) {
		a(activity, scope, listener);
	}

	/** the authorisation screen's result */
	public void a(int requestCode, int resultCode, Intent data) {
		c listener = pendingLogin;
		if (requestCode != REQUEST_LOGIN || listener == null) {
			return;
		}
		pendingLogin = null;
		if (resultCode == Activity.RESULT_OK) {
			expiresAt = System.currentTimeMillis() + EXPIRES_IN * 1000L;
			reply(listener, null, json("ret", 0, "openid", openId, "access_token", accessToken, "expires_in", EXPIRES_IN));
		} else {
			listener.onCancel();
		}
	}

	/** graph API request */
	public void a(String graphPath, Bundle params, String httpMethod, b listener) {
		if (graphPath.endsWith("get_simple_userinfo")) {
			String avatar = "http://q.qlogo.cn/qqapp/" + appId + "/" + openId + "/";
			reply(null, listener, json("ret", 0, "msg", "", "nickname", "qq_" + openId.substring(0, 8),
					"figureurl_qq_1", avatar + "40", "figureurl_qq_2", avatar + "100"));
		} else {
			reply(null, listener, json("ret", 0, "msg", "ok"));
		}
	}

	void reply(final c ui, final b request, final JSONObject response) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (ui != null) {
					ui.onComplete(response);
				} else {
					request.a(response);
				}
			}
		});
	}

	static JSONObject json(Object... keyValues) {
		JSONObject object = new JSONObject();
		try {
			for (int i = 0; i < keyValues.length; i += 2) {
				object.put((String) keyValues[i], keyValues[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return object;
	}

	static String hex(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				sb.append(String.format("%02X", x));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
