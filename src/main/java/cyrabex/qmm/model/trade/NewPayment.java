/*
 * Builds a card payment from the shared merchantInfo record plus a contact string and posts it to
 * /trade/payment2. parsePayment copies the reply into this object's fields and back into
 * merchantInfo. It returns a map with error, timeout and respCode, and on success also syssn,
 * card, location, errorMsg and optionally auth.
 */
package cyrabex.qmm.model.trade;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cyrabex.qmm.model.share.TransactionRecord;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.CommonUtils;

// 刷卡交易
public class NewPayment extends BaseTrade {
	public NewPayment(Context context, String codeName) {
		super(context);
		try {
			TransactionRecord r = BaseApplication.merchantInfo;
			// Record getters map to request keys as written, e.g. getDate to txamt and getMobile
			// to signature; codeName goes out as contact.
			params.put("busicd", "000000").put("trackdata", r.getBatchNo())
					.put("cardpin", r.getTraceNo()).put("mac", r.getOrderNo())
					.put("clisn", r.getTerminalId()).put("txamt", r.getDate())
					.put("txdtm", r.getTime()).put("signature", r.getMobile())
					.put("contact", codeName);
			params.put("clitm", CommonUtils.getCurrentDateTime());

			requestParams.put("url", BaseApplication.apiV2Url
					+ "/trade/payment2");
			// Must come after the url put, since appendQueryParams reads and rewrites that entry,
			// and before data is copied.
			appendQueryParams();
			requestParams.put("data", params.toString());
			requestReady = READY;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	public final HashMap parsePayment() {
		HashMap prp = new HashMap(); 
		prp.put("error", true);		
		prp.put("timeout", false);
		// RequestThread gets parameter 0, and the timeout in seconds comes from
		// BaseApplication.pageSize.
		response = requestAndWait(0, BaseApplication.pageSize);
		try{	

			if (isValidResponse(response)) {
				JSONObject jo = new JSONObject(response);
				respBusiCode = jo.getString("busicd");
				respCode = jo.getString("respcd");
				try{
					prp.put("resperr", jo.getString("resperr"));
				}catch (Exception e) {
					// 没有resperr时忽略
				}

				prp.put("respCode", respCode);
				if (jo.has("resperr")) prp.put("resperr", jo.getString("resperr"));
				// Success needs busicd 000000 and respcd 0000. lnglat must hold at least two
				// strings, or the outer catch returns the map with error still true.
				if (respBusiCode.equalsIgnoreCase("000000") && respCode.equalsIgnoreCase("0000")) {
					//获得位置的数组
					JSONArray locations = jo.getJSONArray("lnglat");
					
					String location = (String) locations.get(0) + "," + (String) locations.get(1);
					Logger.info(location);
					
					amount = jo.getString("txamt"); 
					cardType = jo.getString("cardtp"); 
					merchantName = jo.getString("mchntnm");
					channelUserName = jo.getString("chnlusernm"); 
					userId = jo.getString("userid"); 
					terminalId = jo.getString("terminalid"); 
					issuerBank = jo.getString("issuerbank"); 
					systemSerial = jo.getString("syssn"); 
					cardExpire = jo.getString("cardexpire"); 
					clientSerial = jo.getString("clisn"); 
					businessCode = jo.getString("busicd"); 
					txTime = jo.getString("txdtm"); 
					channelSerial = jo.getString("chnlsn"); 
				    prp.put("syssn",systemSerial);
				    prp.put("card", jo.getString("trackdata"));
				    prp.put("location", location);
					prp.put("errorMsg", jo.getString("respcd") + jo.getString("respmsg"));

					// Reply fields go into the record's setters as written, e.g. syssn via
					// setMerchantId and clisn via setMessage; NewRepeal reads them back through
					// the matching getters.
					TransactionRecord r = BaseApplication.merchantInfo;
					r.setDate(amount);
					r.setExpiry(merchantName);
					r.setTrack2(channelUserName);
					r.setMerchantId(systemSerial);
					r.setCardType(userId);
					r.setPin(terminalId);
					r.setRefNo(issuerBank);
					r.setAuthCode(cardExpire);
					r.setMessage(clientSerial);
					r.setStatus(businessCode);
					r.setRespCode(txTime);
					r.setBatchNo(jo.getString("trackdata"));
					r.setAmount(channelSerial);
					r.setExtra(cardType); 
					BaseApplication.merchantInfo = r;
					// optString with a null fallback makes authid optional here.
					authId = jo.optString("authid", null);
					if (authId != null) {
						prp.put("auth", authId);
					}
					prp.put("error", false);
				}
				else if(respCode.equals("1055")) {
	                if(jo.has("trackdata") == true) {
	                    TransactionRecord tr = BaseApplication.merchantInfo;
	                    tr.setBatchNo(jo.getString("trackdata"));
	                }
	            }
			} else {
				prp.put("timeout", true);
			}
        } catch (Exception e){
        	e.printStackTrace();
        }
        return prp;
	}
}
