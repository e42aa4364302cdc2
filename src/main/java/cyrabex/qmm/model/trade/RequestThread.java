/*
 * Posts a trade's request off the calling thread. It reads its settings from trade.requestParams
 * and always sets trade.finished, so the result can then be read.
 */
package cyrabex.qmm.model.trade;

// 请求线程:发送trade.requestParams,结果写入trade.result,失败时最多重试retries次
final class RequestThread extends Thread {
	private final BaseTrade trade;
	private final int retries;

	RequestThread(BaseTrade trade, int retries) {
		this.trade = trade;
		this.retries = retries;
	}

	@Override
	public final void run() {
		String url = (String) trade.requestParams.get("url");
		String data = (String) trade.requestParams.get("data");
		// Encryption stays on unless isNeedEncry is exactly "false".
		boolean encrypt = !"false".equals(trade.requestParams.get("isNeedEncry"));
		String appname = (String) trade.requestParams.get("appname");
		try {
			// retries = 2 gives up to three attempts; failed attempts leave trade.result
			// unchanged.
			for (int i = 0; i <= retries; i++) {
				try {
					trade.result = trade.httpEngine.post(url, data, encrypt, appname);
					break;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} finally {
			trade.finished = true;
		}
	}
}
