/*
 * Opens WeixinQmmActivity from MoreSetFragment on each tap, with no extras and no network check.
 */
package cyrabex.qmm.fragment;

import android.content.Intent;
import android.view.View;

import cyrabex.qmm.activity.WeixinQmmActivity;

final class OpenWeixinClickListener implements android.view.View.OnClickListener {

	final MoreSetFragment fragment;

	OpenWeixinClickListener(MoreSetFragment moreFragmt) {
		fragment = moreFragmt;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(fragment
				.getActivity(), WeixinQmmActivity.class);
		fragment.startActivity(intent);
	}
}
