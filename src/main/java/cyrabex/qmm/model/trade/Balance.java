/*
 * Builds a balance query from the shared BaseApplication.merchantInfo record. parseBalance sends
 * it through BaseTrade.requestAndWait and writes the returned amount and track data back into that
 * record. The constructor must run first because it fills params and requestParams and sets
 * requestReady.
 */
package cyrabex.qmm.model.trade;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import cyrabex.qmm.model.share.TransactionRecord;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;

// 余额查询
public class Balance extends BaseTrade {
	public Balance(Context _context) {
		super(_context);
		try {
			TransactionRecord r = BaseApplication.merchantInfo;
			// The record's fields go out under the request keys as written, e.g. its batch number
			// as trackdata and its trace number as cardpin.
			params.put("busicd", "300000").put("trackdata", r.getBatchNo())
					.put("cardpin", r.getTraceNo()).put("mac", r.getOrderNo())
					.put("clisn", r.getTerminalId()).put("txdtm", r.getTime());
			params.put("clitm", CommonUtils.getCurrentDateTime());

			requestParams.put("url", BaseApplication.apiV2Url + "/trade/balance");
			requestParams.put("data", params.toString());
			requestReady = READY;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	public final HashMap parseBalance() {
		HashMap prp = new HashMap(); 
		prp.put("error", true);		
		prp.put("timeout", false);
		// RequestThread gets parameter 1, and the timeout in seconds comes from
		// BaseApplication.pageSize.
		response = requestAndWait(1, BaseApplication.pageSize);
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
				// error becomes false only when the reply echoes business code 300000 with respcd
				// 0000; the amount is then stored through setDate and trackdata replaces the batch
				// number.
				if (respBusiCode.equalsIgnoreCase("300000")) {
					if (respCode.equalsIgnoreCase("0000")) {
						amount = jo.getString("txamt");
						prp.put("errorMsg", jo.getString("respcd") + jo.getString("respmsg"));
						TransactionRecord r = BaseApplication.merchantInfo;
						r.setDate(amount);
						r.setBatchNo(jo.getString("trackdata"));
						BaseApplication.merchantInfo = r;
						prp.put("error", false);	
					}	
				}
				
			} else {
				prp.put("timeout", true);
			}
		}catch (Exception e) {
			e.printStackTrace();			
		}
		return prp;

	}

}
