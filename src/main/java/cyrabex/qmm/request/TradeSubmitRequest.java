/*
 * Posts one local trade to the trade-record URL and restores it in the local store once the server
 * accepts it. parseResponse copies the caller's optional trade fields, renaming comment to title
 * and trade_time to create_time. It then adds the user, device, operator, currency, location and
 * network values that BaseApplication holds. createBundle checks respcd against the success code.
 * On a match it restores the trade named by the constructor's key, raises the shared refresh flags
 * and returns json_return 1; otherwise it returns 5, and an empty or unparseable reply gives -1.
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

public final class TradeSubmitRequest extends RequestEngine {

	/**
	 * Key of the local trade that is restored when the reply reports success.
	 */
	private String tradeKey;
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	public TradeSubmitRequest(String tradeKey) {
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
				// An absent respcd throws, and the catch turns that into -1.
				String respcd = jobjRet.getString("respcd");

				if (respcd.equals(StorageUtil.successCode)) {
					// The restore runs before success is stored, so if it throws, the Bundle has
					// no success key and json_return is -1.
					TradeDatabase.getInstance().restoreTrade(tradeKey);
					bundle.putString("success", "success");
					// These static flags are shared with the other trade requests.
					BaseApplication.needsRefresh = true;
					BaseApplication.tradeSummaryChanged = true;
					bundle.putString("json_cache_key",
							System.currentTimeMillis() + "");
					bundle.putInt("json_return", 1);
				} else {
					bundle.putInt("json_return", 5);
					// This returns early with the same Bundle that the final return would give.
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
			if (requestData.containsKey("tlid"))
				m.put("tlid", requestData.getString("tlid"));

			if (requestData.containsKey("openid"))
				m.put("openid", requestData.getString("openid"));

			// Unlike cancel and delete, this request also sends tags and create_time when the
			// caller supplies them.
			if (requestData.containsKey("tags"))
				m.put("tags", requestData.getString("tags"));

			m.put("udid", BaseApplication.dataEngine.getDeviceId());

			if (requestData.containsKey("amount"))
				m.put("amount", requestData.getString("amount"));

			if (requestData.containsKey("comment"))
				m.put("title", requestData.getString("comment"));

			if (requestData.containsKey("mark"))
				m.put("mark", requestData.getString("mark"));

			if (requestData.containsKey("profit"))
				m.put("profit", requestData.getString("profit"));

			if (requestData.containsKey("syssn"))
				m.put("syssn", requestData.getString("syssn"));

			// The caller's trade_time is sent under create_time.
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
			// Re-putting udid keeps its first position in the LinkedHashMap and stores the same
			// device id.
			m.put("udid", BaseApplication.dataEngine.getDeviceId());
			m.put("trackfmt", "01");
			// A null operator id becomes "0".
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

			// 1 marks a complete map; an exception replaces it with 7.
			m.put("response", 1);

		} catch (Exception e) {
			Logger.log(e);
			m.put("response", 7);
		}

		return m;
	}
}
