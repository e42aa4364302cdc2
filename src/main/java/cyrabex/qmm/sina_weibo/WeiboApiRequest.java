package cyrabex.qmm.sina_weibo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Map;

import cyrabex.qmm.engine.RequestEngine;

/**
 * One Weibo API call made through RequestEngine. The engine is created on the main looper, so the
 * call can be started from any thread; code 1 hands the body to the callback, any other code is an
 * error.
 */
final class WeiboApiRequest extends RequestEngine implements Runnable, Handler.Callback {
	private final Map params;
	private final WeiboAuthCallback callback;

	private WeiboApiRequest(Map params, WeiboAuthCallback callback) {
		this.params = params;
		this.callback = callback;
	}

	static void send(String url, String method, Map params, WeiboAuthCallback callback) {
		params.put("request_url", url);
		params.put("http_method", method);
		params.put("response", 1);
		new Handler(Looper.getMainLooper()).post(new Starter(params, callback));
	}

	@Override
	public final void run() {
		request(new Bundle(), new Handler(Looper.getMainLooper(), this));
	}

	@Override
	public final boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			callback.onComplete(msg.getData().getString("response_data"));
		} else {
			callback.onError();
		}
		return true;
	}

	@Override
	protected final Bundle createBundle(String body) {
		Bundle bundle = new Bundle();
		bundle.putInt("json_return", 1);
		bundle.putString("response_data", body);
		return bundle;
	}

	@Override
	protected final Map parseResponse(Bundle requestData) {
		return params;
	}

	private static final class Starter implements Runnable {
		private final Map params;
		private final WeiboAuthCallback callback;

		Starter(Map params, WeiboAuthCallback callback) {
			this.params = params;
			this.callback = callback;
		}

		@Override
		public final void run() {
			new WeiboApiRequest(params, callback).run();
		}
	}
}
