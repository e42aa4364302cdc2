/*
 * Uploads a payment certificate record as JSON and hands the raw reply back unparsed.
 * parseResponse copies seven string extras from the caller's Bundle into a JSONObject and sends it
 * with fixed appid and appkey values to the share URL, using the FXPOST method. createBundle only
 * checks that the reply is non-empty.
 */
package cyrabex.qmm.request;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cyrabex.qmm.engine.RequestEngine;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.StorageUtil;

public final class ShareRequest extends RequestEngine {

	/**
	 * Android's JSONObject.put drops a key whose value is null, so missing extras are simply left
	 * out of the body.
	 */
	private static JSONObject buildCertificateBody(Bundle param) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("comments", param.getString("comments"));
			jo.put("syssn", param.getString("syssn"));
			jo.put("userid", param.getString("userid"));
			jo.put("upload_time", param.getString("upload_time"));
			jo.put("has_checked", param.getString("has_checked"));
			jo.put("upload_from", param.getString("upload_from"));
			jo.put("certificatePic", param.getString("certificatePic"));
		} catch (JSONException e) {
			// On JSONException the partly filled object is still returned.
			e.printStackTrace();
		}
		return jo;
	}

	@Override
	protected final Bundle createBundle(String jsonStr) {
		Bundle bundle = new Bundle();
		if (jsonStr != null && jsonStr.length() > 0) {
			// The reply text is passed through as is under returnData, with no respcd check.
			bundle.putString("returnData", jsonStr);
			bundle.putInt("json_return", 1);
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

			JSONObject jobj = buildCertificateBody(requestData);
			Logger.log(jobj.toString());
			m.put("json", jobj);
			m.put("appid", "YOUR_APP_ID");
			m.put("appkey", "YOUR_APP_KEY");
			m.put("request_url", StorageUtil.shareUrl);

			m.put("http_method", "FXPOST");

			m.put("response", 1);

		} catch (Exception e) {
			Logger.log(e);
			m.put("response", 7);
		}
		return m;
	}
}
