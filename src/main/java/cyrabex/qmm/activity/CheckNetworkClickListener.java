/*
 * On any click, starts CheckNetworkActivity from the given AcquiringActivity with an explicit
 * intent, leaving the acquiring screen running underneath.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.view.View;

final class CheckNetworkClickListener implements View.OnClickListener{
	final AcquiringActivity activity;

	
	CheckNetworkClickListener( AcquiringActivity activity){
		this.activity=activity;
	}
	
	public final void onClick(View v) {
		Intent intent = new Intent(activity, CheckNetworkActivity.class);
		activity.startActivity(intent);
	}

}
