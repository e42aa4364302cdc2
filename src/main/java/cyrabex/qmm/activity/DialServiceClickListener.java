/*
 * Dialog button handler that opens the phone dialer with the number from the qf_phone string
 * resource, then closes screens and clears the shared merchant info.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.login.R;
import cyrabex.qmm.model.share.ItemInfo;
import cyrabex.qmm.object.BaseApplication;

final class DialServiceClickListener implements DialogInterface.OnClickListener{
	final UnkonwResultActivity activity;

	
	DialServiceClickListener( UnkonwResultActivity activity){
		this.activity=activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse("tel:" +activity.getString(R.string.qf_phone));
        Intent it = new Intent(Intent.ACTION_DIAL, uri);
        activity.startActivity(it);
        // For an external call, the shared externalOrder is created if absent and given sequence 2
        // before the trade activities finish; otherwise finishActivitiesExceptPayment runs.
        if(BaseApplication.isExternalCall){
    		if (BaseApplication.externalOrder == null)
    			BaseApplication.externalOrder = new ItemInfo();
    		BaseApplication.externalOrder.setSequence(2);
    		BaseApplication.instance.finishTradeActivities();
		}else{
			BaseApplication.instance.finishActivitiesExceptPayment(); 
		}
		
		// Cleared in both branches, after the screens are told to finish.
		BaseApplication.merchantInfo = null;
    }
}
