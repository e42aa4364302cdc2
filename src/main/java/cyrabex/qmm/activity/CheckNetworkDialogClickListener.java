/*
 * Click handler for the network-check screen that opens that screen's managed dialog with id 2.
 */
package cyrabex.qmm.activity;

import android.view.View;
import android.view.View.OnClickListener;

class CheckNetworkDialogClickListener implements OnClickListener {
	final CheckNetworkActivity activity;

	CheckNetworkDialogClickListener(CheckNetworkActivity activity_) {
		 super();
		 activity = activity_; 
	}

	public final void onClick(View v) {
		activity.showDialog(2);
	}
}
