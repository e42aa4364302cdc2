/*
 * Checks, by a POST to the account-connect URL, whether an openid is linked to a user. On success
 * with a userid in the reply it saves the selected account, and on code 2300 it reports nouser.
 * Both cases return json_return 1 with a time-based cache key, while any other code returns early
 * with json_return 5.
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

public final class UserIdCheckRequest extends RequestEngine {
	
	@Override
	protected final Map parseResponse(Bundle bundle) {
		Map map = new LinkedHashMap();
		try {
			if (bundle.containsKey("udid"))
				map.put("udid", bundle.getString("udid"));
			if (bundle.containsKey("openid"))
				map.put("openid", bundle.getString("openid"));
			map.put("request_url", BaseApplication.instance.accountConnectUrl());
			map.put("http_method", "post");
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
					bundle.putString("success", "success");

					JSONObject dataObject = jsonObject.getJSONObject("data");
					// The reply's userid is only checked for presence; the account saved is the
					// selected account, not that value.
					if (dataObject.has("userid")) {
						String userid = BaseApplication.getSelectedAccount();
						if(userid != null) {
							// ids longer than 20 characters are stored as QQ accounts, others as Sina
							if (userid.length()>20)
								BaseApplication.dataEngine.saveAccount(userid, "QQ");
							else
								BaseApplication.dataEngine.saveAccount(userid, "SINA");
						}
					}
				} else if(rspcode.equals("2300")) {
					// Code 2300 is not treated as an error. It falls through to the cache key and
					// json_return 1, and success "nouser" tells the caller no user was found.
					bundle.putString("success", "nouser");
				} else {
					bundle.putInt("json_return", 5);
					bundle.putString("success", "fail");
					// Returning here skips the cache key, so a failed reply has no json_cache_key.
					return bundle;
				}

				Long currentTimeMillis = System.currentTimeMillis();
				CacheManager.getInstance().put(currentTimeMillis + "", null);
				bundle.putString("json_cache_key", currentTimeMillis + "");
				bundle.putInt("json_return", 1);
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
