/*
 * Fetches a user's settlement records with a GET to the settle-info URL and turns the JSON reply
 * into a list of PayInfo objects. parseResponse builds the query map. createBundle parses the
 * records, stores them in CacheManager and returns only the cache key, with a status code in
 * json_return.
 */
package cyrabex.qmm.request;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import cyrabex.qmm.engine.RequestEngine;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.PayInfo;
import cyrabex.qmm.util.CacheManager;
import cyrabex.qmm.util.Logger;

public final class RepaymentListRequest extends RequestEngine {
	
	/**
	 * Kept between calls. A bundle without userid reuses the last id set on this instance, or
	 * sends an empty string if none was ever set.
	 */
	private String userId = "";
	@Override
	protected final Map parseResponse(Bundle bundle) {
		Map map = new LinkedHashMap();
		try {
			// The server lists the settlements of this userid.
			if (bundle.containsKey("userid")) {
				userId = bundle.getString("userid");
			}		
			// Only the first page is ever requested.
			map.put("page", "1");
			map.put("userid", userId);
			map.put("request_url", BaseApplication.instance.getSettleInfoUrl());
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
		ArrayList<Map<String, Object>> timelineList = new ArrayList<Map<String, Object>>();
		if (jsonStr != null && jsonStr.length() > 0) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				String rspcode = jsonObject.getString("respcd");
				// Success is tested against the literal "0000" here, not StorageUtil.successCode;
				// any other code gives json_return -1.
				if (rspcode.equals("0000")) {

					JSONObject jsonData = jsonObject.getJSONObject("data");
					JSONArray jsonList = jsonData.getJSONArray("records");

					ArrayList<PayInfo> orderList = new ArrayList<PayInfo>();
					Map<String, Object> item = new HashMap<String, Object>();
					for (int i = 0; i < jsonList.length(); i++) {
						JSONObject timeObject = jsonList.getJSONObject(i);
						// getString throws when a key is missing. Every record must carry all
						// seven of these fields, or the whole reply ends as json_return -1 with
						// nothing cached.
						String address = timeObject.getString("bankaccount");
						String remark = timeObject.getString("status");
						String name = timeObject.getString("name");
						String code = timeObject.getString("payamt");
						String phone = timeObject.getString("bankname");
						String title = timeObject.getString("paydate");
						String type = timeObject.getString("expectdate");
						// period itself is required, but its id, start and end are optional and
						// stay null when absent.
						JSONObject peribdObject = timeObject.getJSONObject("period");
						String account = null;
						String amount = null;
						String time = null;
						if(peribdObject.has("id"))
							account = peribdObject.getString("id");
						if(peribdObject.has("start"))
							amount = peribdObject.getString("start");
						if(peribdObject.has("end"))
							time = peribdObject.getString("end");
						PayInfo data = new PayInfo();
						data.setAddress(address);
						data.setRemark(remark);
						data.setName(name);
						data.setCode(code);
						data.setPhone(phone);
						data.setTitle(title);
						data.setAccount(account);
						data.setType(type);
						data.setAmount(amount);
						data.setTime(time);

						orderList.add(data);
					}
					// The cached value is a one-element list whose map holds the PayInfo list
					// under orderList. An empty records array still yields that element, with an
					// empty list.
					item.put("orderList", orderList);
					timelineList.add(item);
					// The cache key is the current time in milliseconds as a decimal string, and
					// callers fetch the list from CacheManager through json_cache_key.
					Long currentTimeMillis = System.currentTimeMillis();
					CacheManager.getInstance()
							.put(currentTimeMillis + "", timelineList);
					bundle.putString("json_cache_key",
							currentTimeMillis + "");
					bundle.putInt("json_return", 1);
				} else {
					bundle.putInt("json_return", -1);
					Logger.logMessage("jsonStr is null or jsonStr.length is 0");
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
