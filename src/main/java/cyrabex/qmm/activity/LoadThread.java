package cyrabex.qmm.activity;

import com.umeng.analytics.MobclickAgent;

import cyrabex.qmm.object.BaseApplication;

/**
 * Reads the business-record page address from the online params (else the bookkeeping server's
 * report page), then asks the screen to load it.
 */
final class LoadThread implements Runnable {
	final BusinessRecordActivity activity;

	LoadThread(BusinessRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		BaseApplication.emptyStringA = MobclickAgent.getConfigParams(activity, "businessRecordUrl");
		if (BaseApplication.emptyStringA == null || BaseApplication.emptyStringA.equals(""))
			BaseApplication.emptyStringA = BaseApplication.instance.businessRecordUrl();
		activity.handler.sendEmptyMessage(1);
	}
}
