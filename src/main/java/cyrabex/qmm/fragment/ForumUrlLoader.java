/*
 * Runs on a worker thread. It reads the forumUrl parameter from Umeng online config into
 * BaseApplication.emptyStringB, using the fragment's defaultUrl when the result is null or empty.
 */
package cyrabex.qmm.fragment;

import com.umeng.analytics.MobclickAgent;

import cyrabex.qmm.object.BaseApplication;

final class ForumUrlLoader implements Runnable {

	final ForumWebFragment fragment;

	ForumUrlLoader(ForumWebFragment fragmt) {
		fragment = fragmt;
	}
	
	@Override
	public final void run() {
		BaseApplication.emptyStringB = MobclickAgent.getConfigParams(this.fragment
						.getActivity(), "forumUrl");
		if (BaseApplication.emptyStringB == null
				|| BaseApplication.emptyStringB.equals(""))
			BaseApplication.emptyStringB = this.fragment.defaultUrl;
		// Message 1 hands control back to the fragment's handleMessage on the UI thread to build
		// the full URL.
		this.fragment.handler.sendEmptyMessage(1);
	}
}
