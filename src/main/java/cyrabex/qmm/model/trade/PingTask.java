/*
 * Runs one ping in a separate process and reports the outcome to the BaseTrade that created it.
 * pingOk becomes true only for exit value 0 within 3000 ms, and pingDone is set in finally on
 * every path.
 */
package cyrabex.qmm.model.trade;

import cyrabex.qmm.util.Logger;

// ping网络
final class PingTask implements Runnable {

	final BaseTrade trade;

	PingTask(BaseTrade _task) {
		this.trade = _task;
	}

	@Override
	public final void run() {
		Logger.debug("PING 百度");
		Runtime runtime = Runtime.getRuntime();
		Process process = null;
		try {
			long start_ping = System.currentTimeMillis();
			// Ping,只ping一次
			process = runtime.exec(
                    "ping -c 1 " + "www.baidu.com");
			// 返回结果
			int exitValue = process.waitFor();
			// Ping成功,并且时间小于3s,pingOk为真
			if ((exitValue == 0)
					&& (System.currentTimeMillis() - start_ping < 3000)) {
				trade.pingOk = true;
			}
		} catch (Exception exception) {
			return;
		} finally {
			// 执行完毕
			if (process != null) {
				process.destroy();
			}
			trade.pingDone = true;
		}
	}
}
