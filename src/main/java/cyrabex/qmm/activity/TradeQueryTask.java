/*
 * Queries the server for the trade named by the shared merchantInfo's terminal id, date and time,
 * and turns the reply into a numeric lastState on the UnkonwResultActivity, which ResultNotifier
 * waits for. A timeout, or an error other than code 1136, gives 2; retcd 0000 with cancel not 1
 * gives 3; any other non-empty retcd gives 4; an empty retcd gives 2.
 */
package cyrabex.qmm.activity;

import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import cyrabex.qmm.model.trade.TradeInfo;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;

final class TradeQueryTask implements Runnable {
	final UnkonwResultActivity activity;

	TradeQueryTask(UnkonwResultActivity activity){
		this.activity=activity;
	}
	
	public final void run() {
		Looper.prepare();
		Map<String, String> event = new HashMap<String, String>();
		event.put("userid",
				BaseApplication.instance.merchantData.getUserId());
		event.put("networkmode",
				CommonUtils.getNetworkType(activity));
		event.put("datetime", CommonUtils.getCurrentDateTimeMinute());
		event.put("clisn", BaseApplication.merchantInfo.getTerminalId());

		TradeInfo query = new TradeInfo(activity,
				BaseApplication.merchantInfo.getTerminalId(),
				BaseApplication.merchantInfo.getDate(),
				BaseApplication.merchantInfo.getTime());
		
		activity.response = query.parseTradeInfo();

		if (!(Boolean) activity.response.get("timeout")) {
			if ((Boolean) activity.response.get("error")) {
				// Server code 1136 (the server does not hold the trade) maps to state 4 with a
				// reversal; any other error maps to state 2.
				if (((String) activity.response.get("respCode")).equals("1136")) {
					UnkonwResultActivity.requestFinish(activity);
					activity.lastState = 4;
				} else {
					activity.lastState = 2;
				}
			} else {
				String retcd = (String) activity.response.get("retcd");
				String cancel = (String) activity.response.get("cancel");
				// Both retcd and cancel are read here as non-null strings.
				if (retcd.equals("0000") && !cancel.equals("1")) // if successful
				{
					activity.lastState = 3;
				} else if (!retcd.equals("")) {
					// Code 1101 also calls reSetClisn before the state becomes 4.
					if (retcd.equals("1101")) {
						activity.reSetClisn();
					}
					activity.lastState = 4;
				} else
					activity.lastState = 2;
			}
		} else
			activity.lastState = 2;
	}
}
