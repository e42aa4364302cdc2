/*
 * Builds the 170300 login request from the account, password, app id and an optional SMS transfer
 * key. When the account matches the stored one and a terminal id is stored, it also sends that
 * terminal id and its key version. parseResult copies the user id, user code and any optional
 * group, terminal, update, operator, card and merchant-name fields into the result map, then
 * notifies the handler.
 */
package cyrabex.qmm.model.management;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cyrabex.qmm.model.trade.BaseTrade;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.Logger;

public class Login extends BaseTrade {
	public static final Object lock = new Object();
	public static int sequence = 1;
	public Login(Context context, Handler handler, String userAccount, String password, String smsCode) {
		super(context);
		this.handler = handler;
		pingSlow = true;
		
		try {
			params.put("busicd", "170300")
				  .put("useraccount", userAccount)
				  .put("password", password)
				  .put("encpid", "123")
				  .put("appid", BaseApplication.dataEngine.getAppId());

			// transfer_key is included only when an SMS code is given; a null code leaves the key
			// out.
			if (smsCode != null)
				params.put("transfer_key", smsCode);

			// The terminal id and key version are attached only for the account already stored on
			// the device, and only when the stored terminal id is not "0".
			if(userAccount.equals(BaseApplication.dataEngine.getUserAccount())){
				String terminalId = BaseApplication.dataEngine.getTid();
				if(!terminalId.equals("0")){
					params.put("terminalid", terminalId);
					params.put("key_version", BaseApplication.dataEngine.getKeyVersion(terminalId));
				}
			}

			params.put("clitm", CommonUtils.getCurrentDateTime());
			requestParams.put("url", BaseApplication.apiV2Url + "/manage/login");
			requestParams.put("data", params.toString());
			requestReady = 0;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final HashMap parseResult() {
		HashMap result = new HashMap();
		
		result.put("error", true);
		result.put("timeout", false);
		
		response = new String(requestAndWait(2, 15));
		if(isValidResponse(response)) {
			try {
				JSONObject jsonData = new JSONObject(response);

				respBusiCode = jsonData.getString("busicd");
				respCode = jsonData.getString("respcd");
				result.put("respCode", respCode);

				try{
					result.put("resperr", jsonData.getString("resperr"));
				}catch(Exception e){}

				// usercd is required even on rejection; without it the parse throws and error
				// stays true.
				userCode = jsonData.getString("usercd");
				
				if (respBusiCode.equalsIgnoreCase("170300") && respCode.equalsIgnoreCase("0000")) {
					memo = jsonData.getString("userid");
					userCode = jsonData.getString("usercd");
					result.put("userCode", userCode);
					result.put("userID", memo);

					// These fields are copied only when present, so callers must handle absent
					// keys.
					if(jsonData.has("groupid")){
						result.put("groupid", jsonData.getString("groupid"));
					}

					if(jsonData.has("terminalids")){
						result.put("terminalids", jsonData.getString("terminalids"));
					}

					if(jsonData.has("need_update")){
						result.put("need_update", jsonData.getString("need_update"));
					}

					if(jsonData.has("opuid")){
						result.put("opuid", jsonData.getString("opuid"));
					}

					//收银员名字 和 银行信息
					if(jsonData.has("cardinfo")){
						// Only the first cardinfo entry is read. An empty array throws
						// JSONException, which leaves error=true and skips notifying the handler.
						JSONArray cardinfo = jsonData.getJSONArray("cardinfo");
						JSONObject cardObj = cardinfo.getJSONObject(0);
						if(cardObj.has("brchbank_code"))
							result.put("brchbank_code", cardObj.getString("brchbank_code"));

						if(cardObj.has("name"))
							result.put("name", cardObj.getString("name"));

						if(cardObj.has("card"))
							result.put("card", cardObj.getString("card"));
					}

					// mchntnm is optional; a missing value is swallowed so that login can still
					// succeed.
					try{
						result.put("mchntnm", jsonData.getString("mchntnm"));
					}catch(Exception e){
					}

					result.put("error", false);
					
					notifyHandler();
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
