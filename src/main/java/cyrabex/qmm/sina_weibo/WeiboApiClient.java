package cyrabex.qmm.sina_weibo;

import java.util.HashMap;
import java.util.Map;

import com.sina.weibo.sdk.a.a_2;

/**
 * Weibo API calls on the signed-in token: the friendship with a user and the token check.
 */
public final class WeiboApiClient {
	private final a_2 token;

	public WeiboApiClient(a_2 token) {
		this.token = token;
	}

	/** The reply's target.following tells whether the user follows the app's account. */
	public final void fetchFriendship(long uid, WeiboAuthCallback callback) {
		Map params = new HashMap();
		params.put("target_id", String.valueOf(uid));
		params.put("access_token", token.c());
		WeiboApiRequest.send("https://api.weibo.com/2/friendships/show.json", "get", params, callback);
	}

	public final void checkToken(WeiboAuthCallback callback) {
		Map params = new HashMap();
		params.put("access_token", token.c());
		WeiboApiRequest.send("https://api.weibo.com/oauth2/get_token_info", "post", params, callback);
	}
}
