/*
 * Builds a terminal activation request with business code 170200 and interprets the server's
 * reply. The constructor fills the inherited params JSON with account, password, terminal and PSAM
 * ids, encdata and the terminal's key version, then stores the target URL and serialized body in
 * requestParams. parseResult sends the request, checks the reply, and on success writes the
 * returned user id into merchantData and the app id into dataEngine.
 */
package cyrabex.qmm.model.management;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import cyrabex.qmm.model.trade.BaseTrade;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.Logger;

public class Active extends BaseTrade {
	public Active(Context context, String userAccount, String password, String psamId, String terminalId, String encData) {
		super(context);
		try {
			params.put("busicd", "170200")
				  .put("userid", BaseApplication.instance.merchantData.getUserId())
				  .put("useraccount", userAccount)
				  .put("password", password)
				  .put("terminalid", terminalId)
				  .put("psamid", psamId)
				  .put("encdata", encData)
				  .put("enctid", "123")
				  .put("encpid", "123");
			// The key version is looked up for the given terminal id, so the stored version must
			// belong to the terminal being activated.
			String keyVersion = BaseApplication.dataEngine.getKeyVersion(terminalId);
			params.put("key_version", keyVersion);

			params.put("clitm", CommonUtils.getCurrentDateTime());
			requestParams.put("url", BaseApplication.apiV2Url + "/manage/active");
			requestParams.put("data", params.toString());
			// Reached only if every put succeeded; a JSONException skips this, leaving
			// requestReady at whatever the base class set.
			requestReady = 1;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final HashMap parseResult() {
		// The map starts as error=true, timeout=false, and only a fully parsed success reply sets
		// error to false.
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

				// resperr is optional, so a missing key is swallowed here instead of aborting the
				// parse.
				try{
					result.put("resperr", jsonData.getString("resperr"));
				}catch(Exception e){}

				// These keys are mandatory. If any is absent, getString throws, the catch logs it,
				// and error stays true even when respcd was 0000.
				userCode = jsonData.getString("usercd");
				result.put("userCode", userCode);
				memo = jsonData.getString("userid");
				note = jsonData.getString("usertype");
				reserved = jsonData.getString("appid");
				remark = jsonData.getString("tck");
				
				// Shared state changes only when both codes match, compared case-insensitively.
				if (respBusiCode.equalsIgnoreCase("170200") && respCode.equalsIgnoreCase("0000")) {
					BaseApplication.instance.merchantData.setUserId(memo);
					BaseApplication.dataEngine.setAppId(reserved);
					result.put("tck", remark);

					if(jsonData.has("need_update")){
						result.put("need_update", jsonData.getString("need_update"));
					}

					result.put("error", false);
				}
			} catch (JSONException e) {
				Logger.logException(e);
			}
		} else {
			result.put("timeout", true);
		}
		return result;
	}
}
