/*
 * Dialog button handler that opens UpdateKeysActivity and finishes the repeal screen, so going
 * back from the key update does not return to it.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class RepealUpdateKeysListener implements DialogInterface.OnClickListener{

	final RepealActivity activity;
	
	RepealUpdateKeysListener(RepealActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, UpdateKeysActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
