/*
 * Requests a page of trades of business code 000000, ten per page from the given start, at
 * /trade/tradelist. parseTradeList returns the merchant name, trade count, amount sum, user id and
 * the trades array in a map.
 */
package cyrabex.qmm.model.trade;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;

// 交易列表
public class TradeList extends BaseTrade {
	public TradeList(Context _context, int start) {
		super(_context);
		try {
			// Numbers go out as strings; e.g. start 20 is sent as qstart "20" with qlen "10".
			params.put("busicd", "180200").put("qbusicd", "000000")
					.put("qstart", new StringBuilder(String.valueOf(start)).toString())
					.put("qlen", new StringBuilder(String.valueOf(10)).toString())
			        .put("mac", "1");
			
			params.put("clitm", CommonUtils.getCurrentDateTime());
			requestParams.put("url",
					BaseApplication.apiV2Url + "/trade/tradelist");
			requestParams.put("data", params.toString());
			requestReady = READY;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	public final HashMap parseTradeList() {
		HashMap prp = new HashMap(); 
		prp.put("error", true);		
		prp.put("timeout", false);
		
		// Fixed 15-second timeout with RequestThread parameter 1.
		response = new String(requestAndWait(1, 15));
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
			if (respBusiCode.equalsIgnoreCase("180200"))
				if (respCode.equalsIgnoreCase("0000")) {
					prp.put("merchantName", jo.
								getString("mchntnm"));
					prp.put("tradeCount", jo.
								getString("txcnt"));
					prp.put("tradeAmountSum", jo.
								getString("txamtsum")); 
					prp.put("userid", jo.getString("userid"));

					// Success also needs a trades key; without it the summary entries stay in the
					// map but error stays true.
					if (jo.has("trades")) {
						JSONArray array = new JSONArray(
								jo.getString("trades"));
						prp.put("array", array);
						prp.put("count", array.length());
						prp.put("error", false);  
					}
				}
		 } else {
			prp.put("timeout", true);
		  }
        }catch(Exception exception) 
	   {	
		   exception.printStackTrace();
	   }
    	return prp;
	}

	/**
	 * Only forwards to the BaseActivity lifecycle method.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}
}
