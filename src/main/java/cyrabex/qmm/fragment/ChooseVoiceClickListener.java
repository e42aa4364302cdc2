/*
 * Opens ChooseVoiceOrBlueActivity from MoreSetFragment with isFirst set to false, with no network
 * check, so every tap launches the screen.
 */
package cyrabex.qmm.fragment;

import android.content.Intent;
import android.view.View;

import cyrabex.qmm.activity.ChooseVoiceOrBlueActivity;

final class ChooseVoiceClickListener implements
		android.view.View.OnClickListener {

	final MoreSetFragment fragment;

	ChooseVoiceClickListener(MoreSetFragment moreFragmt) {
		fragment = moreFragmt;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.fragment
				.getActivity(), ChooseVoiceOrBlueActivity.class);
		intent.putExtra("isFirst", false);
		this.fragment.startActivity(intent);
	}
}
