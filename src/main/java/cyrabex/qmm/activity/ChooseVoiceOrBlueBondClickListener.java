/*
 * Click handler that opens the Bluetooth reader selection screen and passes the chooser screen's
 * firstSetup flag as the isFirst extra.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.view.View;

class ChooseVoiceOrBlueBondClickListener implements View.OnClickListener {
	final ChooseVoiceOrBlueActivity activity;

	ChooseVoiceOrBlueBondClickListener(ChooseVoiceOrBlueActivity activity_) {
		 super();
		 activity = activity_; 
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, ChooseBondBlueActivity.class);
		intent.putExtra("isFirst", activity.firstSetup);
		activity.startActivity(intent);
	}
}
