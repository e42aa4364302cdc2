/*
 * Builds a GET to the Weibo users/show endpoint with the uid and token.c() as access_token.
 * WeiboApiRequest.send adds its request fields to this map and answers through the callback.
 */
package cyrabex.qmm.sina_weibo;

import java.util.HashMap;
import java.util.Map;

import com.sina.weibo.sdk.a.a_2;

/**
 * Reads a Weibo user's profile (screen_name, avatar_large, ...) with the signed-in token.
 */
public final class SinaUserInfoRequest {
	private final a_2 token;

	public SinaUserInfoRequest(a_2 token) {
		this.token = token;
	}

	public final void request(long uid, WeiboAuthCallback callback) {
		Map params = new HashMap();
		params.put("uid", String.valueOf(uid));
		params.put("access_token", token.c());
		WeiboApiRequest.send("https://api.weibo.com/2/users/show.json", "get", params, callback);
	}
}
