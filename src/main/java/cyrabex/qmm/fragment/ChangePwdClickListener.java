/*
 * Opens ChangePwdActivity from MoreSetFragment with fromIndex set to true when the network is
 * available; otherwise it only shows a toast.
 */
package cyrabex.qmm.fragment;

import android.content.Intent;
import android.view.View;

import cyrabex.qmm.activity.ChangePwdActivity;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.ToastUtil;

final class ChangePwdClickListener implements android.view.View.OnClickListener {

	final MoreSetFragment fragment;

	ChangePwdClickListener(MoreSetFragment moreFragmt) {
		fragment = moreFragmt;
	}
	
	@Override
	public final void onClick(View v) {
		if (CommonUtils
				.isNetworkAvailable(fragment.getActivity())) {
			Intent intent = new Intent(fragment.getActivity(),
					ChangePwdActivity.class);
			// Every launch from this listener carries the boolean extra fromIndex set to true.
			intent.putExtra("fromIndex", true);
			fragment.startActivity(intent);
		} else {
			ToastUtil.show(
					fragment.getActivity(), "");
		}
	}
}
