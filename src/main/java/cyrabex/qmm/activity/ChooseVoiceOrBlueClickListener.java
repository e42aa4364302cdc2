/*
 * A single click handler for every control on the reader-type chooser, dispatched by view id.
 * Either voice layout sets appState 1 and opens the key-update screen. The Bluetooth layout opens
 * reader selection, unless the reader count is 1 or appState is already 1, in which case it shows
 * dialog 3. Other ids open the Weixin screen, go back, or restart at the time bar screen.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import app.login.R;
import cyrabex.qmm.object.BaseApplication;

class ChooseVoiceOrBlueClickListener implements OnClickListener {
	final ChooseVoiceOrBlueActivity activity;

	ChooseVoiceOrBlueClickListener(ChooseVoiceOrBlueActivity activity_) {
		super();
		activity = activity_;
	}

	public final void onClick(View v) {
		if (v.getId() == R.id.voiceLayoutOld || v.getId() == R.id.voiceLayoutNew) {
			BaseApplication.appState = 1;

			Intent intent2 = new Intent(activity, UpdateKeyActivity.class);
			intent2.putExtra("isFirst", activity.firstSetup);
			activity.startActivity(intent2);

		} else if (v.getId() == R.id.qph61Layout) {
			// For example, with a reader count of 2 and appState 2 the selection screen opens.
			// With appState 1, set by choosing voice, dialog 3 appears instead.
			if ((BaseApplication.dataEngine.getReaderCount() != 1) && (BaseApplication.appState != 1)) {
				Intent intent = new Intent(activity, ChooseBondBlueActivity.class);
				intent.putExtra("isFirst", activity.firstSetup);
				activity.startActivity(intent);
			} else {
				activity.showDialog(3);
			}

		} else if (v.getId() == R.id.voiceMessage) {
			Intent intent = new Intent(activity, WeixinQmmActivity.class);
			
			activity.startActivity(intent);

		} else if (v.getId() == R.id.backButton) {
			activity.finish();
		}else if(v.getId() == R.id.actionButton){
			// Tracked activities are finished first, so the time bar screen starts without the
			// setup screens behind it.
			BaseApplication.instance.finishAllActivities();
			Intent intent=new Intent(activity,TimeBarActivity.class);
			activity.startActivity(intent);
		}
	}
}
