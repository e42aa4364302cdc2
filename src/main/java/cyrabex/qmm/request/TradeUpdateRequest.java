/*
 * Posts a trade to the trade-create URL and links the local trade to the record id the server
 * returns. parseResponse builds the post from the caller's optional fields plus the user, device
 * and location values held by BaseApplication. createBundle accepts two reply codes, 2301 and the
 * success code. Both read data.tl.id and restore the local trade with that id, but only 2301 also
 * sets tradeSummaryChanged. json_return is 1 for either accepted code, 5 for any other respcd, and
 * -1 for an empty or unparseable reply.
 */
package cyrabex.qmm.request;

import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import cyrabex.qmm.database.TradeDatabase;
import cyrabex.qmm.engine.RequestEngine;
import cyrabex.qmm.model.trade.BaseTrade;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.StorageUtil;

public final class TradeUpdateRequest extends RequestEngine {

	/**
	 * Key of the local trade. A null or empty key skips the database update, yet the request still
	 * reports success.
	 */
	private String tradeKey;
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	public TradeUpdateRequest(String tradeKey) {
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

				String respcd = jobjRet.getString("respcd");
				// 2301 is handled like success, and additionally sets tradeSummaryChanged.
				if (respcd.equals("2301")) {
					// The record id stays empty when tl has no id, and the restore call then
					// receives "".
					String recordId = "";
					// A missing data or tl object throws, so even an accepted code ends as -1
					// without touching the database.
					JSONObject jobj = jobjRet.getJSONObject("data");
					JSONObject jobjTl = jobj.getJSONObject("tl");
					if (jobjTl.has("id"))
						recordId = jobjTl.getString("id");
					if (tradeKey != null && !tradeKey.equals("")) {
						TradeDatabase.getInstance().restoreTradeWithRecordId(
								tradeKey, recordId);
					}
					bundle.putString("success", "success");
					BaseApplication.needsRefresh = true;
					BaseApplication.tradeSummaryChanged = true;
					bundle.putString("json_cache_key",
							System.currentTimeMillis() + "");
					bundle.putInt("json_return", 1);
				} else if (respcd.equals(StorageUtil.successCode)) {
					String recordId = "";
					JSONObject jobj = jobjRet.getJSONObject("data");
					JSONObject jobjTl = jobj.getJSONObject("tl");
					if (jobjTl.has("id"))
						recordId = jobjTl.getString("id");
					if (tradeKey != null && !tradeKey.equals("")) {
						TradeDatabase.getInstance().restoreTradeWithRecordId(
								tradeKey, recordId);
					}
					bundle.putString("success", "success");
					BaseApplication.needsRefresh = true;
					bundle.putString("json_cache_key",
							System.currentTimeMillis() + "");
					bundle.putInt("json_return", 1);
				} else {
					// Any other respcd returns at once with 5 and leaves the local trade
					// unchanged.
					bundle.putInt("json_return", 5);
					return bundle;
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
			// A udid supplied by the caller is put first, then replaced further down by the device
			// id, keeping its first position in the map.
			if (requestData.containsKey("udid"))
				m.put("udid", requestData.getString("udid"));

			if (requestData.containsKey("type"))
				m.put("type", requestData.getString("type"));

			if (requestData.containsKey("tags"))
				m.put("tags", requestData.getString("tags"));

			if (requestData.containsKey("amount"))
				m.put("amount", requestData.getString("amount"));

			// The caller's comment is sent as title, and trade_time is sent as create_time.
			if (requestData.containsKey("comment"))
				m.put("title", requestData.getString("comment"));

			if (requestData.containsKey("profit"))
				m.put("profit", requestData.getString("profit"));

			if (requestData.containsKey("mark"))
				m.put("mark", requestData.getString("mark"));

			if (requestData.containsKey("syssn"))
				m.put("syssn", requestData.getString("syssn"));

			if (requestData.containsKey("openid"))
				m.put("openid", requestData.getString("openid"));

			if (requestData.containsKey("trade_time"))
				m.put("create_time", requestData.getString("trade_time"));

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

			// This is the only request here that posts to the trade-create URL rather than the
			// trade-record URL.
			m.put("request_url", BaseApplication.instance.getTradeCreateUrl());

			m.put("http_method", "post");

			// 1 marks a complete map; an exception replaces it with 7.
			m.put("response", 1);

		} catch (Exception e) {
			Logger.log(e);
			m.put("response", 7);
		}

		return m;
	}
}
