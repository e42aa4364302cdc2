/*
 * Fetches the detail of one timeline entry with a GET to the timeline-detail URL and copies the
 * fields of its extra object into a flat Bundle. parseResponse builds the query from tlid, the
 * device id and an openid. createBundle checks the reply code and copies each present field under
 * a Bundle key. It returns json_return 1 for success, 5 for another reply code and -1 for empty or
 * unparsable input.
 */
package cyrabex.qmm.request;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import cyrabex.qmm.engine.RequestEngine;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CacheManager;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.StorageUtil;

public final class TradeDetailRequest extends RequestEngine {
	
	@Override
	protected final Map parseResponse(Bundle bundle) {
		Map map = new LinkedHashMap();
		try {
			// When tlid is absent it is not sent at all.
			if (bundle.containsKey("tlid"))
				map.put("tlid", bundle.getString("tlid"));
			map.put("udid", BaseApplication.dataEngine.getDeviceId());
			// The openid key is sent only when the bundle has one, even in user mode 3, where the
			// bundle's value is not used.
			if (bundle.containsKey("openid")) {
				// in user mode 3 the selected account is sent instead of the given openid
				if (BaseApplication.instance.userMode == 3)
					map.put("openid", BaseApplication.getSelectedAccount());
				else
					map.put("openid", bundle.getString("openid"));
			}
			map.put("request_url", BaseApplication.instance.timelineDetailUrl());
			map.put("http_method", "get");
			map.put("response", 1);
		} catch (Exception e) {
			Logger.logException(e);
			map.put("response", 7);
		}
		return map;
	}

	@Override
	protected final Bundle createBundle(String jsonStr) {
		Bundle bundle = new Bundle();
		if (jsonStr != null && jsonStr.length() > 0) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				String rspcode = jsonObject.getString("respcd");
				if (rspcode.equals(StorageUtil.successCode)) {
					// This is set before data and extra are read, so a reply without them ends
					// with success "success" and json_return -1.
					bundle.putString("success", "success");

					JSONObject dataObject = jsonObject.getJSONObject("data");
					JSONObject extraObject = dataObject.getJSONObject("extra");

					// Each field is copied only when present, so callers must check for a key
					// before reading it. Some fields go under two keys: busicd as busicd and
					// oriBusiCode, and cardcd as card and cardcd. chnluserid is stored under
					// chnlusernm.
					if (extraObject.has("busicd"))
						bundle.putString("busicd", extraObject.getString("busicd"));
					if (extraObject.has("mchntnm"))
						bundle.putString("mchntnm", extraObject.getString("mchntnm"));
					if (extraObject.has("chnluserid"))
						bundle.putString("chnlusernm", extraObject.getString("chnluserid"));
					if (extraObject.has("busicd"))
						bundle.putString("oriBusiCode", extraObject.getString("busicd"));
					if (extraObject.has("clisn"))
						bundle.putString("oriClisn", extraObject.getString("clisn"));
					if (extraObject.has("refoundTime"))
						bundle.putString("refoundTime",
								extraObject.getString("refoundTime"));
					if (extraObject.has("syssn"))
						bundle.putString("sysSn", extraObject.getString("syssn"));
					if (extraObject.has("cardcd"))
						bundle.putString("card", extraObject.getString("cardcd"));
					if (extraObject.has("txamt"))
						bundle.putString("amount", extraObject.getString("txamt"));

					if (extraObject.has("issuerbank"))
						bundle.putString("bank", extraObject.getString("issuerbank"));
					if (extraObject.has("termid"))
						bundle.putString("termid", extraObject.getString("termid"));
					if (extraObject.has("cardexpire"))
						bundle.putString("cardExpire", extraObject.getString("cardexpire"));
					if (extraObject.has("chnlsn"))
						bundle.putString("chnlsn", extraObject.getString("chnlsn"));
					if (extraObject.has("chnltm"))
						bundle.putString("chnltm", extraObject.getString("chnltm"));
					if (extraObject.has("cardcd"))
						bundle.putString("cardcd", extraObject.getString("cardcd"));
					if (extraObject.has("txdtm"))
						bundle.putString("txdtm", extraObject.getString("txdtm"));
					if (extraObject.has("cancel")) {
						bundle.putString("cancel", extraObject.getString("cancel"));
					}

					Long currentTimeMillis = System.currentTimeMillis();
					// No detail data goes into the cache. The time-based key is returned only as
					// json_cache_key, and every field is already in the bundle.
					CacheManager.getInstance().put(currentTimeMillis + "", null);
					bundle.putString("json_cache_key", currentTimeMillis + "");
					bundle.putInt("json_return", 1);
				} else {
					bundle.putInt("json_return", 5);
					bundle.putString("success", "fail");
				}
			} catch (Exception e) {
				Logger.logException(e);
				bundle.putInt("json_return", -1);
			}
		} else {
			bundle.putInt("json_return", -1);
			Logger.logMessage("jsonStr is null or jsonStr.length is 0");
		}
		return bundle;
	}

}
