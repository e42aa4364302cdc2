/*
 * Click handler shared by the result screen's buttons; when canExit is set, any click just
 * finishes the screen.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.login.R;

final class UpdateResultClickListener implements View.OnClickListener{

	final UpdateResultActivity activity;

	
	UpdateResultClickListener( UpdateResultActivity activity){
		this.activity=activity;
	}
	
	public final void onClick(View v) {
		if (activity.canExit) {
			activity.finish();
		} else if (v.getId() == activity.closeButton.getId()) {
			activity.finish();
		} else if (v.getId() == activity.callButton.getId()) {
			Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+activity.getString(R.string.qf_phone)));
			activity.startActivity(it);
			activity.finish();
		}
	}
}
