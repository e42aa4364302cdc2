package cyrabex.qmm.sina_weibo;

/**
 * Answer of a Weibo API call: the response body, or an error when the call did not get one.
 */
public interface WeiboAuthCallback {

	void onComplete(String response);

	void onError();
}
