/*
 * Dialog button handler for the network-check screen that does nothing on click, so the dialog
 * simply closes.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

class CheckNetworkNoopDialogListener implements android.content.DialogInterface.OnClickListener {
	final CheckNetworkActivity activity;

	CheckNetworkNoopDialogListener(CheckNetworkActivity activity_) {
		super();
		activity = activity_;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
	}
}
