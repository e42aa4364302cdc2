/*
 * Click handler for a SettlementFragment that opens ChooseVoiceOrBlueActivity from the fragment's
 * host activity, passing the boolean extras "isFirst" and "qpos2", both set to true.
 */
package cyrabex.qmm.fragment;

import android.content.Intent;
import android.view.View;

import cyrabex.qmm.activity.ChooseVoiceOrBlueActivity;

final class ChooseVoiceClickListener2 implements View.OnClickListener {

	final SettlementFragment fragment;

	ChooseVoiceClickListener2(SettlementFragment paramSettlementFragment) {
		fragment = paramSettlementFragment;
	}

	public final void onClick(View paramView) {
		Intent localIntent = new Intent();
		localIntent.setClass(fragment.getActivity(),
				ChooseVoiceOrBlueActivity.class);
		localIntent.putExtra("isFirst", true);
		localIntent.putExtra("qpos2", true);
		fragment.startActivity(localIntent);
	}
}
