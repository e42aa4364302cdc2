/*
 * Click handler that opens the network-check screen, using the given activity both as the intent's
 * context and as the launcher.
 */
package cyrabex.qmm.object;

import android.content.Intent;
import android.view.View;

import cyrabex.qmm.activity.CheckNetworkActivity;

final class NetworkCheckClickListener implements View.OnClickListener{
	final BaseActivity activity;
	
	NetworkCheckClickListener(BaseActivity tool) {activity=tool;}
	@Override
	public final void onClick(View v) {
		Intent intent=new Intent(activity, CheckNetworkActivity.class);
    	activity.startActivity(intent);
		
	}
}
