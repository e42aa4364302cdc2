/*
 * Logs out by clearing the saved password, user id and token and setting load_first_time_record to
 * false. It then starts SplashActivity with the current API URL and finishes all activities.
 */
package cyrabex.qmm.fragment;

import android.content.Intent;
import android.view.View;

import app.login.SplashActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;

final class LogoutClickListener implements android.view.View.OnClickListener {

	final MoreSetFragment fragment;

	LogoutClickListener(MoreSetFragment moreFragmt) {
		fragment = moreFragmt;
	}
	
	@Override
	public final void onClick(View v) {
		BaseApplication.dataEngine.setPwd("");
		BaseApplication.dataEngine.setUserId("");
		BaseApplication.dataEngine.setToken("");
		CommonUtils
				.saveBoolean(fragment.preferences,
						"load_first_time_record",
						false);

		Intent intent = new Intent(fragment
				.getActivity(), SplashActivity.class);
		// The api extra passes the current API URL on to SplashActivity.
		intent.putExtra("api",
				BaseApplication.currentApiUrl);
		fragment.startActivity(intent);
		BaseApplication.instance.finishAllActivities();
	}
}
