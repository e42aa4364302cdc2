/*
 * Sends a login as a POST to the account-create URL and applies the reply to app-wide state.
 * parseResponse turns the caller's Bundle into a parameter map and keeps openid and logintype in
 * fields. createBundle later reads the JSON reply. It swaps in a new MerchantInfo, marks the user
 * logged in and, for a positive qf_uid, saves the account using those two fields. The methods
 * share that state, so createBundle must run on the same instance after parseResponse, or
 * saveAccount gets null values.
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
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.StorageUtil;

public final class LoginUserRequest extends RequestEngine {
	
	/**
	 * Set by parseResponse from logintype and read by createBundle when the account is saved;
	 * stays null if the bundle had no logintype.
	 */
	private String loginType;
	private String openId;

	@Override
	protected final Map parseResponse(Bundle bundle) {
		// Insertion order is kept, so parameters sit in the order they are put. A later put on an
		// existing key, as with udid below, replaces the value but keeps the key's first position.
		Map map = new LinkedHashMap();
		try {
			if (bundle.containsKey("udid"))
				map.put("udid", bundle.getString("udid"));
			if (bundle.containsKey("market"))
				map.put("market", bundle.getString("market"));
			if (bundle.containsKey("openid")) {
				openId = bundle.getString("openid");
				map.put("openid", openId);
			}
			if (bundle.containsKey("nickname"))
				map.put("nickname", bundle.getString("nickname"));
			if (bundle.containsKey("gravatar"))
				map.put("gravatar", bundle.getString("gravatar"));
			if (bundle.containsKey("logintype")) {
				map.put("logintype", bundle.getString("logintype"));
				loginType = bundle.getString("logintype");
			}
			map.put("appver", BaseApplication.dataEngine.getAppVersion());
			map.put("os", "android");
			map.put("osver", BaseApplication.dataEngine.getOsVersion());
			// Overwrites any udid copied from the bundle, so the device id from dataEngine is
			// always what is sent.
			map.put("udid", BaseApplication.dataEngine.getDeviceId());
			map.put("network", CommonUtils.getNetworkType(BaseApplication.instance.getApplicationContext()));
			map.put("request_url", BaseApplication.instance.accountCreateUrl());
			map.put("http_method", "post");
			// 1 marks the map as built. The catch sets 7 instead and keeps whatever keys were
			// already added.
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
					// success is set before data and user are read. If a later read throws, the
					// bundle holds success "success" together with json_return -1, so json_return
					// is what says whether parsing finished.
					bundle.putString("success", "success");

					JSONObject dataObject = jsonObject.getJSONObject("data");

					JSONObject userObject = dataObject.getJSONObject("user");

					// merchantData is replaced rather than updated, so fields absent from this
					// reply end up unset. merchantData and userLoggedIn are set only after every
					// field has been read, so a failed read leaves them as they were.
					MerchantInfo merchantInfo = new MerchantInfo();
					if (userObject.has("create_time"))
						merchantInfo.setLegalId(userObject.getString("create_time"));
					if (userObject.has("uniq_id"))
						merchantInfo.setBankName(userObject.getString("uniq_id"));
					if (userObject.has("last_time"))
						merchantInfo.setBankBranch(userObject.getString("last_time"));
					if (userObject.has("gravatar"))
						BaseApplication.dataEngine.setGravator(userObject.getString("gravatar"));
					if (userObject.has("nickname"))
						BaseApplication.dataEngine.setNickname(userObject.getString("nickname"));
					if (userObject.has("device_id"))
						merchantInfo.setShopPhone(userObject.getString("device_id"));
					if (userObject.has("qf_uid")) {
						// parseInt throws on a non-numeric qf_uid. The catch below then sets
						// json_return -1, and merchant data is left as it was.
						String qf_uid = userObject.getString("qf_uid");
						// a positive qf_uid stores the account used for this login
						if(qf_uid != null && Integer.parseInt(qf_uid) > 0) {
							BaseApplication.dataEngine.saveAccount(openId, loginType);
							bundle.putString("qf_uid", userObject.getString("qf_uid"));
						}
					}
					if (userObject.has("mobile")) {
						merchantInfo.setLegalName(userObject.getString("mobile"));
						bundle.putString("mobile", userObject.getString("mobile"));
					}
					BaseApplication.instance.merchantData = null;
					BaseApplication.instance.merchantData = merchantInfo;
					BaseApplication.instance.userLoggedIn = true;

					Long currentTimeMillis = System.currentTimeMillis();
					// Nothing is cached for a login. The key is the current time in milliseconds
					// as a decimal string and is handed back only as json_cache_key.
					CacheManager.getInstance().put(currentTimeMillis + "", null);
					bundle.putString("json_cache_key", currentTimeMillis + "");

					bundle.putInt("json_return", 1);
				} else {
					// Any reply code other than StorageUtil.successCode gives json_return 5 and
					// success "fail", and no app state is changed.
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
