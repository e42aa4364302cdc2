/*
 * Button handler that sets the application-wide needClearSignature flag and then closes the
 * confirmation screen, leaving the flag set after this screen is gone.
 */
package cyrabex.qmm.activity;

import android.view.View;
import android.view.View.OnClickListener;

import cyrabex.qmm.object.BaseApplication;

class ConfirmSignOkClickListener implements OnClickListener {
	final ConfirmSignActivity activity;

	ConfirmSignOkClickListener(ConfirmSignActivity activity_) {
		super();
		activity = activity_;
	}

	public final void onClick(View v) {
 
		BaseApplication.needClearSignature = true;
		activity.finish();
	}
}
