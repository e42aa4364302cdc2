/*
 * Sends a delete-flagged post to the trade-record URL for one trade and updates the local store
 * from the reply. parseResponse builds the same parameter set as the cancel request but with
 * delete=1. createBundle reads respcd: the success code marks the trade deleted and raises the
 * shared refresh flags, while respcd 2300 removes the local row even though the request still
 * reports failure. json_return is 1 on success, 5 on any other respcd, and -1 for an empty or
 * unparseable reply.
 */
package cyrabex.qmm.request;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import cyrabex.qmm.database.TradeDatabase;
import cyrabex.qmm.engine.RequestEngine;
import cyrabex.qmm.model.trade.BaseTrade;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.EventLogger;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.StorageUtil;

public final class DeleteTradeRequest extends RequestEngine {
	/**
	 * Key of the local trade record, used only by createBundle.
	 */
	private String tradeKey;

	public DeleteTradeRequest(String tradeKey) {
		super();
		this.tradeKey = tradeKey;
	}

	@Override
	protected final Bundle createBundle(String jsonStr) {
		Bundle bundle = new Bundle();
		if (jsonStr != null && jsonStr.length() > 0) {
			try {
				JSONObject jobjRet = new JSONObject(jsonStr);
				Logger.log("json str is: " + jsonStr);
				// A missing respcd throws JSONException, which leads to -1 and no database change.
				String str_respcd = jobjRet.getString("respcd");

				if (str_respcd.equals(StorageUtil.successCode)) {
					EventLogger.onEvent(
							BaseApplication.instance.getApplicationContext(),
							"TRADE_DEL");
					bundle.putString("success", "success");
					// This runs after success is stored, so if it throws, the Bundle holds success
					// together with json_return -1.
					TradeDatabase.getInstance().markTradeDeleted(tradeKey);
					// These static flags are shared with the other trade requests and are only
					// ever set to true here.
					BaseApplication.needsRefresh = true;
					BaseApplication.tradeSummaryChanged = true;
					bundle.putString("json_cache_key",
							System.currentTimeMillis() + "");
					bundle.putInt("json_return", 1);
				} else {
					bundle.putInt("json_return", 5);
					// respcd 2300: drop the local copy of the trade
					if (str_respcd.equals("2300")) {
						TradeDatabase.getInstance().deleteTrade(tradeKey);
					}
				}

			} catch (Exception e) {
				Logger.log(e);
				bundle.putInt("json_return", -1);
			}
		} else {
			bundle.putInt("json_return", -1);
			Logger.log("jsonStr is null or jsonStr.length is 0");
		}

		return bundle;
	}

	@Override
	protected final Map parseResponse(Bundle requestData) {
		Map m = new LinkedHashMap();

		try {

			if (requestData.containsKey("tlid"))
				m.put("tlid", requestData.getString("tlid"));

			// Optional fields are copied only when the caller supplied them, so absent keys are
			// left out of the post.
			if (requestData.containsKey("openid"))
				m.put("openid", requestData.getString("openid"));

			m.put("udid", BaseApplication.dataEngine.getDeviceId());

			if (requestData.containsKey("amount"))
				m.put("amount", requestData.getString("amount"));

			// The caller's comment is sent under the name title.
			if (requestData.containsKey("comment"))
				m.put("title", requestData.getString("comment"));

			if (requestData.containsKey("mark"))
				m.put("mark", requestData.getString("mark"));

			if (requestData.containsKey("profit"))
				m.put("profit", requestData.getString("profit"));

			if (requestData.containsKey("syssn"))
				m.put("syssn", requestData.getString("syssn"));

			m.put("delete", "1");

			m.put("userid", BaseApplication.dataEngine.getUserId());
			m.put("terminalid", BaseApplication.dataEngine.getTid());
			m.put("psamid", BaseApplication.dataEngine.getPid());
			m.put("phonemodel", BaseApplication.dataEngine.getModel());
			m.put("appver", BaseApplication.dataEngine.getAppVersion());
			m.put("os", "android");
			m.put("osver", BaseApplication.dataEngine.getOsVersion());
			m.put("appid", BaseApplication.dataEngine.getAppId());
			m.put("udid", BaseApplication.dataEngine.getDeviceId());
			m.put("trackfmt", "01");
			// A null operator id is sent as "0".
			m.put("opuid",
					BaseApplication.instance.merchantData.getOperatorUid() == null ? "0"
							: BaseApplication.instance.merchantData.getOperatorUid());
			m.put("cardpinfmt", "01");
			m.put("txcurrcd", BaseTrade.currencyCode);
			m.put("lnglat", BaseApplication.getLngLat());

			m.put("network", CommonUtils
					.getNetworkType(BaseApplication.instance
							.getApplicationContext()));

			m.put("request_url", BaseApplication.instance.getTradeRecordUrl());

			m.put("http_method", "post");

			// 1 marks a complete map; any exception replaces it with 7.
			m.put("response", 1);

		} catch (Exception e) {
			Logger.log(e);
			m.put("response", 7);
		}
		return m;
	}

}
