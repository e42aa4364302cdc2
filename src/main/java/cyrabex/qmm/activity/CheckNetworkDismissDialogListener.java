/*
 * Dialog button handler that removes managed dialog 2 from the network-check screen, so the next
 * showDialog(2) builds the dialog afresh instead of reusing it.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

class CheckNetworkDismissDialogListener implements android.content.DialogInterface.OnClickListener {
	final CheckNetworkActivity activity;

	CheckNetworkDismissDialogListener(CheckNetworkActivity activity_) {
		super();
		activity = activity_;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		activity.removeDialog(2);
	}
}
