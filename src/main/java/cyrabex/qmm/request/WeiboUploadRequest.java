/*
 * Posts a status with a picture to the Weibo statuses upload endpoint. parseResponse puts the
 * access token and status text under params, and a SessionKeys object built from the caller's
 * datas bytes and pic string under files as file1. It sends these with the POST_PIC_FILE method.
 * createBundle does not read the reply: any non-empty reply yields counts and amt of "0", a
 * timestamp cache key, and json_return 1.
 */
package cyrabex.qmm.request;

import android.os.Bundle;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import cyrabex.qmm.engine.RequestEngine;
import cyrabex.qmm.model.share.SessionKeys;
import cyrabex.qmm.util.Logger;

public final class WeiboUploadRequest extends RequestEngine {

	private String emptyText = "";

	@Override
	protected final Bundle createBundle(String jsonStr) {
		Bundle bundle = new Bundle();
		if (jsonStr != null && jsonStr.length() > 0) {
			try {
				// Both values are the fixed string "0", whatever the reply contains.
				bundle.putString("counts", new StringBuilder(String.valueOf(0)).toString());
				bundle.putString("amt", new StringBuilder(String.valueOf(0)).toString());
				bundle.putString("json_cache_key",
						System.currentTimeMillis() + "");
				bundle.putInt("json_return", 1);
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

			Map mParam = new HashMap();
			// A missing accessToken or status puts null into the params map.
			mParam.put("access_token",
					requestData.getString("accessToken"));
			mParam.put("status", requestData.getString("status"));
			m.put("params", mParam);

			SessionKeys token = new SessionKeys();

			// datas and pic are each optional; an absent key leaves that part of the SessionKeys
			// object unset.
			if (requestData.containsKey("datas"))
				token.setKey(requestData.getByteArray("datas"));

			if (requestData.containsKey("pic"))
				token.setToken(requestData.getString("pic"));

			Map mFile = new HashMap();
			mFile.put("file1", token);
			m.put("files", mFile);

			m.put("request_url", "https://upload.api.weibo.com/2/statuses/upload.json");

			m.put("http_method", "POST_PIC_FILE");

			// 1 marks a complete map; an exception replaces it with 7.
			m.put("response", 1);

		} catch (Exception e) {
			Logger.log(e);
			m.put("response", 7);
		}
		return m;
	}

}
