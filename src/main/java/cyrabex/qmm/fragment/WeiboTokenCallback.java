/*
 * Receives the result of a Weibo token check: success does nothing, and an error marks the token
 * invalid in the data engine.
 */
package cyrabex.qmm.fragment;

import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.sina_weibo.WeiboAuthCallback;

final class WeiboTokenCallback implements WeiboAuthCallback {

	final WeiboTokenCheckRunnable tokenTask;

	WeiboTokenCallback(WeiboTokenCheckRunnable tskRunnable) {
		tokenTask = tskRunnable;
	}
	
	@Override
	public final void onComplete(String response) {}

	@Override
	public final void onError() {
		BaseApplication.dataEngine.setTokenValid(false);
	}
}
