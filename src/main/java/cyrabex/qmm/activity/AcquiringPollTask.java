package cyrabex.qmm.activity;

final class AcquiringPollTask implements Runnable {
	final  AcquiringActivity activity;

	
	AcquiringPollTask( AcquiringActivity activity){
		this.activity=activity;
	}
	/**
	 * Deletes the last digit at once, then roughly every 100 ms while ready holds.
	 */
	public final void run() {
		AcquiringActivity.deleteLastDigit(activity);
		// lastime starts 500 ms ahead, so the first repeat comes after more than 600 ms.
		long lastime = System.currentTimeMillis() + 500;
		while (activity.ready) {
			if (System.currentTimeMillis() - lastime > 100) {
				AcquiringActivity.deleteLastDigit(activity);
				lastime = System.currentTimeMillis();
			}
		}
	}
}
