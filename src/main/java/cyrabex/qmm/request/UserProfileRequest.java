/*
 * Looks up a user's profile with a POST to the account-check URL and writes it into the app-wide
 * merchantData. parseResponse sends udid and openid when the bundle has them. createBundle
 * replaces merchantData on success and reports nouser for code 2300, returning json_return 1 in
 * both cases. It returns 5 for other codes and -1 for empty or unparsable input.
 */
package cyrabex.qmm.request;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import cyrabex.qmm.engine.RequestEngine;
import cyrabex.qmm.model.share.MerchantInfo;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CacheManager;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.StorageUtil;

public final class UserProfileRequest extends RequestEngine {


	@Override
	protected final Map parseResponse(Bundle bundle) {
		Map map = new LinkedHashMap();
		try {
			if (bundle.containsKey("udid"))
				map.put("udid", bundle.getString("udid"));
			if (bundle.containsKey("openid"))
				map.put("openid", bundle.getString("openid"));
			map.put("request_url", BaseApplication.instance.accountCheckUrl());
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
				String respCode = jsonObject.getString("respcd");
				if (respCode.equals(StorageUtil.successCode)) {
					bundle.putString("success", "success");

					JSONObject dataObject = jsonObject.getJSONObject("data");

					JSONObject userObject = dataObject.getJSONObject("user");

					// merchantData is replaced before the fields are read. If a later read throws,
					// it stays a new, partly filled MerchantInfo and the previous data is gone;
					// absent fields stay unset.
					BaseApplication.instance.merchantData = new MerchantInfo();
					if (userObject.has("create_time"))
						BaseApplication.instance.merchantData.setLegalId(userObject.getString("create_time"));
					if (userObject.has("uniq_id"))
						BaseApplication.instance.merchantData.setBankName(userObject.getString("uniq_id"));
					if (userObject.has("last_time"))
						BaseApplication.instance.merchantData.setBankBranch(userObject.getString("last_time"));
					if (userObject.has("gravatar"))
						BaseApplication.dataEngine.setGravator(userObject.getString("gravatar"));
					// Here nickname goes to the merchant's shopCode, while gravatar goes to
					// dataEngine.
					if (userObject.has("nickname"))
						BaseApplication.instance.merchantData.setShopCode(userObject.getString("nickname"));
					if (userObject.has("device_id"))
						BaseApplication.instance.merchantData.setShopPhone(userObject.getString("device_id"));
				} else if (respCode.equals("2300")) {
					// Code 2300 also reaches the cache key and json_return 1, with merchantData
					// left unchanged.
					bundle.putString("success", "nouser");
				} else {
					bundle.putInt("json_return", 5);
					bundle.putString("success", "fail");
					// Returning early skips the cache key, so a failed reply has no
					// json_cache_key.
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
