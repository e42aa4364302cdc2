/*
 * Fetches risk and settlement data for a user by GET and caches the parsed result. parseResponse
 * forms the URL by appending the caller's userid to the risk-data base URL. createBundle checks
 * the integer ret field. When ret is 0, it flattens risk_data, settle_data and the nested
 * period_data into one map, wraps that map in a single-element list, and stores the list in
 * CacheManager under a millisecond timestamp that is returned as json_cache_key.
 */
package cyrabex.qmm.request;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import cyrabex.qmm.engine.RequestEngine;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CacheManager;
import cyrabex.qmm.util.Logger;

public final class RiskDataRequest extends RequestEngine {

	@Override
	protected final Bundle createBundle(String jsonStr) {
		Bundle bundle = new Bundle();
		if (jsonStr != null && jsonStr.length() > 0) {
			try {
				JSONObject jobjRet = new JSONObject(jsonStr);

				int right = jobjRet.getInt("ret");
				// right always carries the raw ret value, so a caller can see the server code even
				// when json_return is -1.
				bundle.putInt("right", right);
				// 失败
				if (right != 0) {
					bundle.putInt("json_return", -1);
					Logger.log("jsonStr is null or jsonStr.length is 0");
				}
				// 成功
				else {
					// 返回List<Map>的.构造
					List list = new ArrayList<>();
					Map m = new HashMap<>();

					// risk_data and settle_data are both required: a missing object throws, and
					// the result is -1.
					JSONObject risk = jobjRet.getJSONObject("risk_data");

					// #risk_data#
					String amtPerCredit = risk.getString("amt_per_credit");
					// All four risk fields use getString without has(), so any single missing
					// field fails the whole parse.
					String monthCreditAmt = risk.getString("month_credit_amt");
					String amtPerDebit = risk.getString("amt_per_debit");
					String monthCreditRemainAmt = risk
							.getString("month_credit_remain_amt");
					String monthCreditAmtAgain = risk
							.getString("month_credit_amt");

					m.put("amt_per_credit", amtPerCredit);
					m.put("month_amt_credit", monthCreditAmt);
					m.put("amt_per_debit", amtPerDebit);
					m.put("month_credit_remain_amt", monthCreditRemainAmt);
					m.put("month_amt_credit", monthCreditAmtAgain);

					// #settle_data#
					JSONObject settle = jobjRet.getJSONObject("settle_data");
					// Settlement fields are optional; each one is copied only if present, under
					// the same name.
					if (settle.has("bankaccount")) {
						String bankaccount = settle.getString("bankaccount");
						m.put("bankaccount", bankaccount);
					}
					if (settle.has("status")) {
						String status = settle.getString("status");
						m.put("status", status);
					}
					if (settle.has("name")) {
						String name = settle.getString("name");
						m.put("name", name);
					}
					if (settle.has("payamt")) {
						String payamt = settle.getString("payamt");
						m.put("payamt", payamt);
					}
					if (settle.has("bankname")) {
						String bankname = settle.getString("bankname");
						m.put("bankname", bankname);
					}
					if (settle.has("period_data")) {
						// #period_data#
						JSONObject period = settle.getJSONObject("period_data");
						if (period.has("id")) {
							String id = period.getString("id");
							m.put("id", id);
						}
						if (period.has("start")) {
							String start = period.getString("start");
							m.put("start", start);
						}
						if (period.has("end")) {
							String end = period.getString("end");
							m.put("end", end);
						}
					}
					if (settle.has("paydate")) {
						String paydate = settle.getString("paydate");
						m.put("paydate", paydate);
					}
					if (settle.has("expectdate")) {
						String expectdate = settle.getString("expectdate");
						m.put("expectdate", expectdate);
					}

					// The result is a list holding exactly one map.
					list.add(m);

					// The timestamp is both the cache key and the value handed back, so the reader
					// looks up the list with json_cache_key.
					Long time = System.currentTimeMillis();
					CacheManager.getInstance().put(time + "", list);
					bundle.putString("json_cache_key", time + "");
					bundle.putInt("json_return", 1);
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
			// userid is appended with no separator or encoding; if it is absent, Bundle.getString
			// returns null and the text "null" is appended.
			String sb = BaseApplication.instance.getRiskDataUrl()
					+ requestData.getString("userid");
			m.put("request_url", sb);

			m.put("http_method", "get");

			m.put("response", 1);
		} catch (Exception e) {
			Logger.log(e);
			m.put("response", 7);
		}

		return m;
	}

}
