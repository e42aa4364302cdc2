/*
 * Builds the parameter map for a POST to apiV2Url + "/trade/receipt" from the bundle. createBundle
 * reports success only when the reply's respcd is "0000".
 */
package cyrabex.qmm.model.trade;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import cyrabex.qmm.engine.RequestEngine;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.Logger;

// 发送短信收据:syssn为交易流水号,contact为手机号,busicd可选
public final class SendReceiptRequest extends RequestEngine {

	@Override
	protected final Map parseResponse(Bundle bundle) {
		// Insertion order is kept, so parameters stay in the order added.
		Map map = new LinkedHashMap();
		try {
			map.put("userid", BaseApplication.dataEngine.getUserId());
			if (bundle.containsKey("busicd"))
				map.put("busicd", bundle.getString("busicd"));
			map.put("syssn", bundle.getString("syssn"));
			map.put("contact", bundle.getString("contact"));
			map.put("request_url", BaseApplication.apiV2Url + "/trade/receipt");
			map.put("http_method", "post");
			map.put("response", 1);
		} catch (Exception e) {
			Logger.logException(e);
			// Any exception while filling the map keeps the entries already added and marks the
			// result with 7 instead of 1.
			map.put("response", 7);
		}
		return map;
	}

	@Override
	protected final Bundle createBundle(String jsonStr) {
		Bundle bundle = new Bundle();
		// Starts at -1, so a reply that cannot be parsed, or any other respcd, reports failure.
		bundle.putInt("json_return", -1);
		try {
			JSONObject json = new JSONObject(jsonStr);
			if ("0000".equals(json.getString("respcd"))) {
				bundle.putString("success", "success");
				bundle.putInt("json_return", 1);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		return bundle;
	}
}
