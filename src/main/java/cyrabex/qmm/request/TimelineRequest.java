/*
 * Loads a page of timeline entries with a GET to the timeline URL and turns them into TradeRecord
 * objects. parseResponse builds the query from the device id, an openid and optional start and len
 * values. createBundle parses the timeline array and caches the list in CacheManager under a
 * time-based key. It returns that key and a status code in the Bundle.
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
import cyrabex.qmm.object.TradeRecord;
import cyrabex.qmm.util.CacheManager;
import cyrabex.qmm.util.Logger;

public final class TimelineRequest extends RequestEngine {

	private String openId = "";

	@Override
	protected final Map parseResponse(Bundle bundle) {
		Map map = new LinkedHashMap();
		// Starts empty so that a bundle without openid, or with an empty or null one, falls
		// through to the selected account below.
		String bundleOpenId = "";
		try {
			map.put("udid", BaseApplication.dataEngine.getDeviceId());
			if (bundle.containsKey("openid")) {
				bundleOpenId = bundle.getString("openid");
				map.put("openid", bundleOpenId);
			}
			// fall back to the selected account when no openid was given
			if(bundleOpenId == null || bundleOpenId.equals(""))
				map.put("openid", BaseApplication.getSelectedAccount());
			// start and len are passed through as given; when absent they are left out of the
			// query.
			if (bundle.containsKey("start"))
				map.put("start", bundle.getString("start"));
			if (bundle.containsKey("len"))
				map.put("len", bundle.getString("len"));
			map.put("request_url",
					BaseApplication.instance.timelineListUrl());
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
				// Only the literal "0000" counts as success. Other codes give json_return -1 with
				// no list cached.
				if (rspcode.equals("0000")) {

					JSONObject jsonData = jsonObject.getJSONObject("data");
					JSONArray jsonList = jsonData.getJSONArray("timeline");

					ArrayList<TradeRecord> orderList = new ArrayList<TradeRecord>();
					Map<String, Object> item = new HashMap<String, Object>();
					for (int i = 0; i < jsonList.length(); i++) {
						// Every key read here is required. A record missing any of them makes
						// getString or getInt throw, and the whole reply ends as json_return -1
						// with nothing cached.
						JSONObject timeObject = jsonList.getJSONObject(i);
						String quantity = timeObject.getString("qf_uid");
						String id = timeObject.getString("category");
						String created_at = timeObject.getString("update_time");
						String text = timeObject.getString("mark_pin");
						String latitude = timeObject.getString("picture");
						String longitude = timeObject.getString("profit");
						String number = timeObject.getString("uniq_id");
						String type = timeObject.getString("record_type");
						String price = timeObject.getString("amount");
						String date = timeObject.getString("create_time");
						String tags = timeObject.getString("tags");
						String order_id = timeObject.getString("syssn");
						String operator_name = timeObject.getString("lat");
						String operator_number = timeObject.getString("lng");
						// id is read as an int and stored as its decimal string, so id 42 becomes
						// amount "42". A value that is not a number makes getInt throw.
						int delistingCount = timeObject.getInt("id");
						String status = timeObject.getString("title");
						String check = timeObject.getString("cancel");
						String oper = timeObject.getString("del_tag");
						
						// Each value goes to a setter named differently from its JSON key, for
						// example amount to batchNo and create_time to cardNo. Check this table
						// before relying on any TradeRecord field.
						TradeRecord data = new TradeRecord();
						data.setBatchNo(price);
						data.setOrderNo(id);
						data.setCardNo(date);
						data.setAmount(delistingCount+"");
						data.setBankName(operator_name);
						data.setAuthCode(operator_number);
						data.setReferenceNo(text);
						data.setCurrency(latitude);
						data.setDate(longitude);
						data.setMerchantName(quantity);
						data.setTerminalNo(type);
						data.setCardType(order_id);
						data.setMerchantNo(number);
						data.setTime(created_at);
						data.setStatus(status);
						data.setRemark(check);
						data.setOperator(oper);
						data.setMessage(tags);

						orderList.add(data);
					}
					// The cached value is a one-element list whose map holds the records under
					// orderList, in the order of the timeline array.
					item.put("orderList", orderList);
					timelineList.add(item);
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
