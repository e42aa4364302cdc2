/*
 * Click handler that opens the WeixinQmmActivity screen from the network-check screen, with no
 * extras, leaving the network-check screen open underneath.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class CheckNetworkWeixinClickListener implements OnClickListener {
	final CheckNetworkActivity activity;

	CheckNetworkWeixinClickListener(CheckNetworkActivity activity_) {
		 super();
		 activity = activity_; 
	}
 
	public final void onClick(View v) {
		Intent intent = new Intent(activity,WeixinQmmActivity.class);
        activity.startActivity(intent);
	}
}
