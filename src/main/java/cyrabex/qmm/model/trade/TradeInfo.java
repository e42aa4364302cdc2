/*
 * Queries one trade by client serial, time and optional system serial at /trade/tradeinfo.
 * parseTradeInfo copies parts of the nested trade object into merchantInfo and returns the outer
 * respCode plus the inner respcd as retcd, resperr and cancel.
 */
package cyrabex.qmm.model.trade;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;

// 交易信息
public class TradeInfo extends BaseTrade {
	public TradeInfo(Context context, String clisn, String syssn, String txdtm) {
		super(context);
		try {
			params.put("busicd", "180300").put("clisn", clisn)
					.put("txdtm", txdtm);
			// A null syssn leaves that key out of the request.
			if (syssn != null) {
				params.put("syssn", syssn);
			}
			params.put("clitm", CommonUtils.getCurrentDateTime());
			requestParams.put("url", BaseApplication.apiV2Url
					+ "/trade/tradeinfo");
			requestParams.put("data", params.toString());
			requestReady = READY;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	public final HashMap parseTradeInfo() {
		HashMap prp = new HashMap(); 
		prp.put("error", true);		
		prp.put("timeout", false);
		// Timeout in seconds comes from BaseApplication.smallPageSize.
		response = new String(requestAndWait(1, BaseApplication.smallPageSize));
		try{
			
		if (isValidResponse(response)) {
			JSONObject jo = new JSONObject(response);
			respBusiCode = jo.getString("busicd");
			respCode = jo.getString("respcd");
			prp.put("respCode", respCode);
             if (respBusiCode.equalsIgnoreCase("180300")) {
				if (respCode.equalsIgnoreCase("0000")) {
					// getString throws rather than returning null when trade is missing, so that
					// case reaches the outer catch with error true.
					if (jo.getString("trade") != null) {
						JSONObject trade = new JSONObject(
								jo.getString("trade"));
						prp.put("retcd", trade.getString("respcd"));
						try{
						prp.put("resperr", trade.getString("resperr"));
						}catch (Exception e) {
							
						}
						// cancel is required; without it the merchantInfo updates are skipped and
						// error stays true.
						prp.put("cancel",
								trade.getString("cancel"));
						
					    try{
						      // Each field is cleared first, so if the inner lookup throws, the
						      // record keeps an empty string instead of the old value.
						      BaseApplication.merchantInfo.setTrack2("");
							  BaseApplication.merchantInfo
									.setTrack2(trade.getString("chnlusernm"));
					      }catch(Exception e){
						      e.printStackTrace();
					      }
						try{
							BaseApplication.merchantInfo.setExpiry("");
							BaseApplication.merchantInfo
									.setExpiry(trade.getString("mchntnm"));
						}catch(Exception e){
							e.printStackTrace();
						}
						/*
						 * 先判断是否有这个key值 避免代码中断出现
						 */
						if (trade.has("syssn")) {
							/*
							 * 设置references
							 */
								BaseApplication.merchantInfo
									.setMerchantId(trade.getString("syssn"));
						}
						// syssn and trackdata are copied only when present, so their absence does
						// not block success.
						if (trade.has("trackdata")) {
							BaseApplication.merchantInfo
									.setBatchNo(trade.getString("trackdata"));
						}
						prp.put("error", false);  
					}
				}
			}
		} else {
			prp.put("timeout", true);
		}
		}catch (Exception exception) {
			exception.printStackTrace();
		}
         return prp;
	}

}
