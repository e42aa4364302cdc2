/*
 * Builds a password change request with business code 170700, made of the user id, the old and new
 * passwords and a client timestamp. parseResult sends it and reports success only when the reply
 * echoes 170700 with respcd 0000. Unlike activation, it changes no shared state and only returns
 * the result map.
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

public class ChangePassWord extends BaseTrade {
	public ChangePassWord(Context context, String oldPass, String newPass) {
		super(context);
		try {
			params.put("busicd", "170700")
				  .put("userid", BaseApplication.instance.merchantData.getUserId())
				  .put("oldpass", oldPass)
				  .put("newpass", newPass);
			params.put("clitm", CommonUtils.getCurrentDateTime());
			requestParams.put("url", BaseApplication.apiV2Url + "/manage/changepass");
			requestParams.put("data", params.toString());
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
		
		// If the reply fails isValidResponse, the map is marked as a timeout and no JSON parsing
		// is attempted.
		response = new String(requestAndWait(2,50));
		if(isValidResponse(response)) {
			try {
				JSONObject jsonData = new JSONObject(response);
				respBusiCode = jsonData.getString("busicd");
				respCode = jsonData.getString("respcd");
				result.put("respCode", respCode);

				try{
					result.put("resperr", jsonData.getString("resperr"));
				}catch(Exception e){}

				// usercd is read before the code checks, so a reply without it throws and leaves
				// error=true even for a plain rejection.
				userCode = jsonData.getString("usercd");
				
				// The nested checks act as one combined condition. userCode and error=false are
				// set only on 170700 with 0000.
				if (respBusiCode.equalsIgnoreCase("170700")) {
					if (respCode.equalsIgnoreCase("0000")) {
						userCode = jsonData.getString("usercd");
						result.put("userCode", userCode);
						result.put("error", false);
					}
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
