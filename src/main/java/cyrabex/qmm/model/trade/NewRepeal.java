/*
 * Builds a cancel for the trade held in merchantInfo, sending its stored system serial and
 * original client serial, business code and time, and posts it to /trade/cancel2. parseRepeal
 * copies the reply into this object's fields and into merchantInfo.
 */
package cyrabex.qmm.model.trade;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import cyrabex.qmm.model.share.TransactionRecord;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.CommonUtils;

// 撤销交易
public class NewRepeal extends BaseTrade {
	public NewRepeal(Context context, String pass) {
		super(context);
		try {
			TransactionRecord r = BaseApplication.merchantInfo;
			// Saved before a successful parseRepeal overwrites the record's merchant id.
			BaseApplication.lastTradeNo = r.getMerchantId();			
			// origclisn, origbusicd and origdtm come from getMessage, getStatus and getRespCode,
			// which NewPayment fills from the payment reply; pass goes out as contact.
			params.put("busicd", "201000").put("trackdata", r.getBatchNo())
					.put("cardpin", r.getTraceNo()).put("txamt", r.getDate())
					.put("txdtm", r.getTime())
					.put("origclisn", r.getMessage())
					.put("origbusicd", r.getStatus())
					.put("origdtm", r.getRespCode())
					.put("clisn", r.getTerminalId()).put("mac", r.getOrderNo())
					.put("syssn", r.getMerchantId())
					.put("signature", r.getMobile())
					.put("contact", pass);
			
			params.put("clitm", CommonUtils.getCurrentDateTime());

			requestParams.put("url", BaseApplication.apiV2Url + "/trade/cancel2");
			appendQueryParams();
			requestParams.put("data", params.toString());
			requestReady = READY;

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final HashMap parseRepeal() {
		HashMap prp = new HashMap(); 
		prp.put("error", true);		
		prp.put("timeout", false);
		response = requestAndWait(0, BaseApplication.pageSize);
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
				
				// Read before the success checks, so a reply without usercd ends in the outer
				// catch with error still true, even for respcd 0000.
				userCode = jo.getString("usercd");

				// error becomes false as soon as busicd 201000 and respcd 0000 match. A later
				// missing field such as lnglat or authid then stops the remaining updates, but
				// error stays false.
				if (respBusiCode.equalsIgnoreCase("201000")) {
					if (respCode.equalsIgnoreCase("0000")) {
						prp.put("error", false);
						String locations = (String) jo.getJSONArray("lnglat").get(0)+","+(String) jo.getJSONArray("lnglat").get(1);
						Logger.info(locations);						
						amount = jo.
								getString("txamt"); // 金额
						merchantName = jo.
								getString("mchntnm"); // 商户名
						channelUserName = jo.
								getString("chnlusernm");
						userId = jo.
								getString("userid");
						terminalId = jo.
								getString("terminalid");
						issuerBank = jo.
								getString("issuerbank");
						systemSerial = jo.
								getString("syssn"); // 系统参考号
						cardExpire = jo.
								getString("cardexpire");
						clientSerial = jo.
								getString("clisn");
						businessCode = jo.
								getString("busicd");
						txTime = jo.
								getString("txdtm"); // 交易时间
						channelSerial = jo.
								getString("chnlsn"); // 交易流水号
					    prp.put("syssn",systemSerial);
					    prp.put("card", jo.getString("trackdata"));
					    prp.put("location", locations);
						prp.put("errorMsg", jo.getString("respcd") + jo.getString("respmsg"));						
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
						BaseApplication.merchantInfo = r;
						// authid is required here: getString throws when it is absent, after the
						// record has already been updated.
						authId = jo.getString("authid");
						if (authId != null) {
							prp.put("auth", authId);
						}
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
