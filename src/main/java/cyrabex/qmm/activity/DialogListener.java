/*
 * Dialog button listener bound to the acquiring screen; whichever button it is attached to starts
 * the key update screen on top of that activity.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * OK of the "network permission" dialog: opens UpdateKeysActivity.
 */
final class DialogListener implements DialogInterface.OnClickListener {
	final AcquiringActivity activity;

	DialogListener(AcquiringActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(activity, UpdateKeysActivity.class));
	}
}
