/*
 * Back-button handler for the reader connection failure screen; a click finishes that screen.
 */
package cyrabex.qmm.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ConnectQposFailedBackClickListener implements OnClickListener {
	final ConnectQposFailedActivity activity;

	ConnectQposFailedBackClickListener(ConnectQposFailedActivity activity_) {
		 super();
		 activity = activity_; 
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
