/*
 * Handles the update-check button. It confirms the network, a current activity, that activity's
 * responseData and a non-empty lastOrderNo, showing a toast and stopping at the first that fails.
 * Then it shows the update dialog when lastOrderNo is "0"; otherwise it calls showErrorDialog with
 * the update URL and the news text.
 */
package cyrabex.qmm.fragment;

import android.view.View;

import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.ToastUtil;

final class UpdateCheckClickListener implements
		android.view.View.OnClickListener {

	final MoreSetFragment fragment;

	UpdateCheckClickListener(MoreSetFragment moreFragmt) {
		fragment = moreFragmt;
	}
	
	@Override
	public final void onClick(View v) {
		if (!CommonUtils.isNetworkAvailable(this.fragment
				.getActivity())) {
			ToastUtil.show(this.fragment
					.getActivity(), "");
		} else {
			// Each guard returns early, so later steps may assume currentActivity and its
			// responseData are non-null.
			if (BaseApplication.currentActivity == null) {
				ToastUtil.show(this.fragment
						.getActivity(),
						"喵~,异常了！请重新打开应用");
				return;
			}

			if (BaseApplication.currentActivity.responseData == null) {
				ToastUtil.show(this.fragment
						.getActivity(),
						"喵~程序还在初始化！");
				return;
			}
			
			if (BaseApplication.lastOrderNo == null
					|| BaseApplication.lastOrderNo
							.equals("")) {
				ToastUtil.show(this.fragment
						.getActivity(),
						"喵~程序还在初始化,请稍候");
				return;
			}
			
			// News defaults to an empty string when the response has no news entry; a non-String
			// value would throw ClassCastException.
			String realNews = "";
			if (BaseApplication.currentActivity.responseData
					.get("news") != null) {
				realNews = (String) BaseApplication.currentActivity.responseData
						.get("news");
			}
			
			// Compared as a string: "0" opens the dialog, while "00" or "1" takes the other
			// branch.
			if (BaseApplication.lastOrderNo.equals("0")) {
				MoreSetFragment.updateFraagementDialog.newInstance()
						.show(BaseApplication.currentActivity.getFragmentManager(),
								"dialog");
			} else {
				BaseApplication.instance.showErrorDialog(
						BaseApplication.currentActivity,
						BaseApplication.updateUrl, realNews, false);
			}
		}
	}
}
