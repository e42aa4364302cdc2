/*
 * On click, calls the activity's sendBro and then records a WEIXIN_OPEN event through EventLogger
 * with the activity as context.
 */
package cyrabex.qmm.activity;

import android.view.View;

import cyrabex.qmm.util.EventLogger;

final class WeixinOpenClickListener implements View.OnClickListener{
	final WeixinQmmActivity activity;

	
	WeixinOpenClickListener( WeixinQmmActivity activity){
		this.activity=activity;
	}
	
	public final void onClick(View v) {
		activity.sendBro();
		EventLogger.onEvent(activity,
				"WEIXIN_OPEN");
	}
}
