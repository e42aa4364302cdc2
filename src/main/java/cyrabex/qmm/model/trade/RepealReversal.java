package cyrabex.qmm.model.trade;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import cyrabex.qmm.model.share.TransactionRecord;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;

// 撤销冲正交易
public class RepealReversal extends BaseTrade {
	/**
	 * The original clisn, busicd and time come from revokeRecord, while txamt comes from
	 * merchantInfo. clisn is generated from the time of day rather than copied.
	 */
	public RepealReversal(Context context) {
		super(context);
		try {
			TransactionRecord r = BaseApplication.revokeRecord;
			params.put("busicd", "041000")
					.put("clisn",
							CommonUtils.formatSixDigits(CommonUtils
									.getSecondsOfDay()))
					.put("origclisn", r.getMessage())
					.put("origbusicd", r.getStatus())
					.put("origdtm", r.getRespCode())
					.put("txamt", BaseApplication.merchantInfo.getDate())
					.put("txdtm", CommonUtils.getCurrentDateTime())
					.put("mac", "");
			params.put("clitm", CommonUtils.getCurrentDateTime());

			requestParams.put("url", BaseApplication.apiV2Url
					+ "/trade/cancel_reversal");
			appendQueryParams();
			requestParams.put("data", params.toString());
			requestReady = READY;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Success needs busicd 041000, respcd 0000 and an origbusicd equal to revokeRecord's status.
	 * Parse errors are swallowed and leave error true.
	 */
	public final HashMap parseRepealReversal() {
		HashMap prp = new HashMap(); 
		prp.put("error", true);		
		prp.put("timeout", false);
		response = requestAndWait(BaseApplication.zeroValueB,
				BaseApplication.smallPageSize);
		try {
			if (isValidResponse(response)){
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

				if (respBusiCode.equalsIgnoreCase("041000")) {
					if (respCode.equalsIgnoreCase("0000")) {
						if (businessCode.equalsIgnoreCase(BaseApplication.revokeRecord.getStatus())) {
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
