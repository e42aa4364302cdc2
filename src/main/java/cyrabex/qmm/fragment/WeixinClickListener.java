/*
 * Click handler for the HelpFragment Weixin item that starts WeixinQmmActivity from the fragment's
 * host activity, with no extras.
 */
package cyrabex.qmm.fragment;

import android.content.Intent;
import android.view.View;

import cyrabex.qmm.activity.WeixinQmmActivity;

final class WeixinClickListener implements View.OnClickListener {

	final HelpFragment fragment;

	WeixinClickListener(HelpFragment paramHelpFragment) {
		fragment = paramHelpFragment;
	}

	public final void onClick(View paramView) {
		Intent localIntent = new Intent(fragment.getActivity(),
				WeixinQmmActivity.class);
		fragment.startActivity(localIntent);
	}
}
