/*
 * Runs on a worker thread. It rebuilds the saved Weibo access token from the SDK's shared
 * preferences and, if the session is valid, checks it through WeiboApiClient with
 * WeiboTokenCallback. When the session is not valid, or the dialog has no activity, it shows a
 * toast saying the token has expired.
 */
package cyrabex.qmm.fragment;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import cyrabex.qmm.sina_weibo.WeiboApiClient;
import cyrabex.qmm.util.ToastUtil;

final class WeiboTokenCheckRunnable implements Runnable {

	final AttentionDialogClickListener clickListener;

	WeiboTokenCheckRunnable(AttentionDialogClickListener lsner) {
		clickListener = lsner;
	}
	
	@Override
	public final void run() {
		Context activity = this.clickListener.dialogFragment.getActivity();
		Oauth2AccessToken accessToken;
		// A detached dialog fragment gives no context, so the token stays null and the
		// expired-token toast path runs.
		if (activity == null) {
			accessToken = null;
		} else {
			// Saved Weibo login as kept by the SDK
			accessToken = new Oauth2AccessToken();
			SharedPreferences preferences = activity.getSharedPreferences(
					"com_weibo_sdk_android", Context.MODE_APPEND);
			// Missing keys default to an empty uid and token and an expiry of 0.
			accessToken.setUid(preferences.getString("uid", ""));
			accessToken.setToken(preferences.getString("access_token", ""));
			accessToken.setExpiresTime(preferences.getLong("expires_in", 0L));
		}
		if (accessToken != null) {
			if (accessToken.isSessionValid()) {
				WeiboApiClient client = new WeiboApiClient(accessToken);
				// The callback only acts on error, by marking the token invalid.
				client.checkToken(new WeiboTokenCallback(this));
			} else {
				ToastUtil.show(
						this.clickListener.dialogFragment.getActivity(),
						"喵~token 过期了，重新登录一下吧");
			}
		} else {
			ToastUtil.show(
					this.clickListener.dialogFragment.getActivity(),
					"喵~token 过期了，重新登录一下吧");
		}
	}
}
