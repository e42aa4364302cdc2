package cyrabex.qmm.activity;

import com.umeng.analytics.MobclickAgent;

import cyrabex.qmm.object.BaseApplication;

/**
 * Reads the business-record page address from the online params, then asks the screen to load it.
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
			BaseApplication.emptyStringA = activity.url;
		activity.handler.sendEmptyMessage(1);
	}
}
