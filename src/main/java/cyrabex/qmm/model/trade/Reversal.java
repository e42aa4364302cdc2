/*
 * Builds a reversal of the trade in merchantInfo, posting its original client serial, business
 * code, time and amount to /trade/reversal. parseReversal reports whether the server accepted it.
 */
package cyrabex.qmm.model.trade;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import cyrabex.qmm.model.share.TransactionRecord;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;

// 冲正交易
public class Reversal extends BaseTrade {
	public Reversal(Context context) {
		super(context);
		try {
			TransactionRecord r = BaseApplication.merchantInfo;
			// clisn is built from the current seconds of the day through
			// CommonUtils.formatSixDigits instead of being read from the record; mac is sent
			// empty.
			params.put("busicd", "040000")
					.put("clisn",
							CommonUtils.formatSixDigits(CommonUtils
									.getSecondsOfDay()))
					.put("origclisn", r.getMessage())
					.put("origbusicd", r.getStatus())
					.put("origdtm", r.getRespCode())
					.put("txamt", r.getDate())
					.put("txdtm", CommonUtils.getCurrentDateTime())
					.put("mac", "");
			params.put("clitm", CommonUtils.getCurrentDateTime());

			requestParams.put("url", BaseApplication.apiV2Url
					+ "/trade/reversal");
			appendQueryParams();
			requestParams.put("data", params.toString());
			requestReady = READY;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final HashMap parseReversal() {
		HashMap prp = new HashMap(); 
		prp.put("error", true);		
		prp.put("timeout", false);

		// Parameter and timeout come from BaseApplication.zeroValueA and smallPageSize.
		response = requestAndWait(BaseApplication.zeroValueA,
				BaseApplication.smallPageSize);
		 try{

			if (isValidResponse(response)) {
				JSONObject jo = new JSONObject(response);
				respBusiCode = jo.getString("busicd");
				respCode = jo.getString("respcd");
				prp.put("respCode", respCode);
				try{
					prp.put("resperr", jo.getString("resperr"));
				}catch (Exception e) {
					// 没有resperr时忽略
				}

				businessCode = jo.getString("origbusicd");
				// Needs busicd 040000, respcd 0000 and an origbusicd equal to merchantInfo's
				// status; a missing origbusicd throws, and the empty catch returns error true.
				if (respBusiCode.equalsIgnoreCase("040000")) {
					if (respCode.equalsIgnoreCase("0000")) {
						if (businessCode.equalsIgnoreCase(BaseApplication.merchantInfo
								.getStatus())) {
							
							prp.put("error", false);
						}
					}
				}
			} else {
				prp.put("timeout", true);
			}

		} catch (Exception exception) {
		}
		 return prp;
	}
}
