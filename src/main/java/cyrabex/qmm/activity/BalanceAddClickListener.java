/*
 * Handles the add-balance button on the history screen by checking conditions in order. A repeated
 * click is ignored and a blocked charge shows a toast. With no reader mode set, the reader chooser
 * opens. Keys that are not updated bring up dialog 1. In every other case the search screen opens
 * with type 5.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.view.View;

import app.login.R;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.ToastUtil;

final class BalanceAddClickListener implements View.OnClickListener
{
	final BalanceHistoryActivity activity;
	
	BalanceAddClickListener(final BalanceHistoryActivity activity)
	{
		this.activity=activity;
	}
	
	
	@Override
	public final void onClick(final View arg0)
	{
        if (CommonUtils.isRepeatedClick())
            return;
        
        if(BaseApplication.chargeBlocked)
        	ToastUtil.show(this.activity, this.activity.getString(R.string.ap_toast));
        else if(BaseApplication.dataEngine.getReaderMode()==-1)
        {
            final Intent in=new Intent();
            in.setClass(activity, ChooseVoiceOrBlueActivity.class);
            in.putExtra("isFirst",false);
            this.activity.startActivity(in);
        }
        else if (!BaseApplication.keysUpdated)
        {
            this.activity.showDialog(1);
        }
        else
        {
            final Intent charge_intent=new Intent(activity, SearchActivity.class);
            charge_intent.putExtra("type", 5);
            activity.startActivity(charge_intent);
        }
	}
	
	
}
