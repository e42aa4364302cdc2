/*
 * Requests new keys for a terminal and PSAM with business code 170800. The body holds the user id,
 * terminal id and PSAM id, with no client timestamp. On a matching success reply, parseResult
 * returns the digital envelope, tck and key version in the result map and stores nothing itself.
 */
package cyrabex.qmm.model.management;

import android.content.Context;

import gardazo.voicemodem.Tip;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import cyrabex.qmm.model.trade.BaseTrade;
import cyrabex.qmm.object.BaseApplication;

public class UpdateKeys extends BaseTrade {
	public UpdateKeys(Context context, String terminalId, String PSAMId) {
		super(context);
		try {
			params.put("busicd", "170800")
				  .put("userid", BaseApplication.instance.merchantData.getUserId())
				  .put("terminalid", terminalId)
				  .put("psamid", PSAMId);
			
			requestParams.put("url", BaseApplication.apiV2Url + "/manage/update_keys");
			requestParams.put("data", params.toString());
			
			// Set only if building the JSON succeeded.
			requestReady = 1;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final HashMap parseResult() {
		HashMap result = new HashMap();
		
		result.put("error", true);
		result.put("timeout", false);
		
		response = new String(requestAndWait(1, 50));
		if(isValidResponse(response)) {
			try {
				JSONObject jsonData = new JSONObject(response);

				respBusiCode = jsonData.getString("busicd");
				respCode = jsonData.getString("respcd");
				result.put("respCode", respCode);

				try{
					result.put("resperr", jsonData.getString("resperr"));
				}catch(Exception e){}

				// The key material is only returned to the caller. A success reply missing any of
				// the three keys throws and leaves error=true.
				if (respBusiCode.equalsIgnoreCase("170800") && respCode.equalsIgnoreCase("0000")) {
					result.put("digital_envelope", jsonData.getString("digital_envelope"));
					result.put("tck", jsonData.getString("tck"));
					result.put("key_version", jsonData.getString("key_version"));
					result.put("error", false);
				}
			} catch (JSONException e) {
				// Parse failures are reported through Tip.e, not Logger as in the other requests.
				Tip.e(e);
			}
		} else {
			result.put("timeout", true);
		}
		return result;
	}
}
