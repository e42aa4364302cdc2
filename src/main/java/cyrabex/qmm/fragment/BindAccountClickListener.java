/*
 * Handles the bind-account button in MoreSetFragment. With no network it shows a toast and stops,
 * and an account that is already bound gets a toast. Otherwise it opens ConfirmLoginActivity with
 * the bind flag and finishes all activities.
 */
package cyrabex.qmm.fragment;

import android.content.Intent;
import android.view.View;

import cyrabex.qmm.account.ConfirmLoginActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.ToastUtil;

final class BindAccountClickListener implements View.OnClickListener {
	
	final MoreSetFragment fragment;

	BindAccountClickListener(MoreSetFragment fmnt) {
		fragment = fmnt;
	}
	
	@Override
	public final void onClick(View v) {
		// Checked first, so neither the bound state nor the login screen is reached while offline.
		if (!CommonUtils.isNetworkAvailable(fragment
				.getActivity())) {
			ToastUtil.show(
					fragment.getActivity(), "");
			return;
		}

		if (BaseApplication.instance.isCardBound()) {
			ToastUtil.show(fragment.getActivity(),
					"喵~当前登录账号已经绑定钱方账号");
		} else {
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(),
					ConfirmLoginActivity.class);
			intent.putExtra("bind", true);
			fragment.startActivity(intent);
			BaseApplication.instance.finishAllActivities();
		}
	}
}
