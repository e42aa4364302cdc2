package cyrabex.qmm.activity;

final class AcquiringPollTask implements Runnable {
	final  AcquiringActivity activity;

	
	AcquiringPollTask( AcquiringActivity activity){
		this.activity=activity;
	}
	/**
	 * Calls war9 at once, then roughly every 100 ms while ready holds.
	 */
	public final void run() {
		activity.war9();
		// lastime starts 500 ms ahead, so the first repeat comes after more than 600 ms.
		long lastime = System.currentTimeMillis() + 500;
		while (activity.ready) {
			if (System.currentTimeMillis() - lastime > 100) {
				activity.war9();
				lastime = System.currentTimeMillis();
			}
		}
	}
}
