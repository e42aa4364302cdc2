/*
 * Sends the 170100 initialization request with the reader count, app prefix and an optional group
 * id, and applies the server's answer to global state. On success, parseResult sets the API host
 * and URL from the returned domain. It also records a clock offset in lastUpdateTime, copies the
 * update and timeout settings into the result map, and notifies the handler.
 */
package cyrabex.qmm.model.management;

import android.content.Context;
import android.os.Handler;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import cyrabex.qmm.model.trade.BaseTrade;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.Logger;

public class Initialize extends BaseTrade {
	public Initialize(Context context, Handler handler) {
		super(context);
		this.handler = handler;
		pingSlow = true;
		try {
			params.put("busicd", "170100")
				  .put("tcount", Integer.toString(BaseApplication.dataEngine.getReaderCount()))
				  .put("app_name", BaseApplication.appPrefix);

			params.put("clitm", CommonUtils.getCurrentDateTime());

			String groupid = BaseApplication.dataEngine.getGroupId();
			// groupid is sent only when non-empty; getGroupId returning null would throw here
			// instead.
			if(!groupid.equals("")){
				params.put("groupid", groupid);
			}
			requestParams.put("url", BaseApplication.apiV2Url + "/manage/init");
			requestParams.put("data", params.toString());
			requestReady = 0;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Weights the first three dot- or comma-separated numbers by 100, 10 and 1. For example,
	 * "1.2.3" becomes 100+20+3=123 and "2.0" becomes 200. Extra tokens are ignored, and a
	 * non-numeric token throws NumberFormatException.
	 */
	private static int parseVersion(String version) {
		// Dots are turned into commas so a single split on commas handles both separators.
		version = version.replace(".", ",");
		String[] tokens = version.split(",");
		int result = 0;
		
		for (int i = 0; i < tokens.length; i++) {
			switch (i) {
			case 0:
				result += Integer.parseInt(tokens[i]) * 100;
				break;
			case 1:
				result += Integer.parseInt(tokens[i]) * 10;
				break;
			case 2:
				result += Integer.parseInt(tokens[i]);
				break;
			}
		}
		return result;
	}

	@Override
	public final HashMap parseResult() {
		HashMap result = new HashMap();
		
		result.put("error", true);
		result.put("timeout", false);
		
		response = new String(requestAndWait(1, 15));
		if(isValidResponse(response)) {
			try {
				JSONObject jsonData = new JSONObject(response);

				respBusiCode = jsonData.getString("busicd");
				respCode = jsonData.getString("respcd");
				result.put("respCode", respCode);

				try{
					result.put("resperr", jsonData.getString("resperr"));
				}catch(Exception e){}

				if (respBusiCode.equalsIgnoreCase("170100") && respCode.equalsIgnoreCase("0000")) {
					String domain = jsonData.getString("domain");

					// Everything from "/v2" on is dropped, so "host/v2/x" becomes "host".
					if(domain.indexOf("/v2") != -1){
						domain = domain.substring(0, domain.indexOf("/v2"));
					}

					// An IP domain is used directly for both the secondary host and the URL and
					// clears apiReset. A host name is stored as apiHost and resolved to an IP on
					// this thread. apiV2Url changes only if resolution succeeds.
					if(BaseApplication.isValidIp(domain)){
						BaseApplication.apiReset = false;
						BaseApplication.apiSecondaryHost = domain;
						BaseApplication.apiV2Url = "https://" + BaseApplication.apiSecondaryHost + "/v2";
					}else{
						BaseApplication.apiHost = domain;
						//转为ip
						try {
							BaseApplication.apiSecondaryHost = InetAddress.getByName(BaseApplication.apiHost).getHostAddress();
							BaseApplication.apiV2Url = "https://" + BaseApplication.apiHost + "/v2";
						} catch (UnknownHostException e) {
							e.printStackTrace();
						}
					}

					// Stores local seconds minus the server timestamp, then adds (offset-8)*3600,
					// where offset is local hours east of UTC. At UTC+8, -480/60*-1=8 adds 0. At
					// UTC+0 it adds -28800. At UTC+5:30, integer division gives 5, so the half
					// hour is lost.
					long localTimestamp = System.currentTimeMillis() / 1000L;
					BaseApplication.instance.lastUpdateTime = localTimestamp - Long.parseLong(jsonData.getString("timestamp"));
					Date date = new Date();
					int offset = date.getTimezoneOffset() / 60 * -1;
					BaseApplication.instance.lastUpdateTime += (offset - 8) * 3600;

					Logger.info(jsonData.getString("domain"));
					
					String newest = jsonData.getString("newestapp");
					String current = BaseApplication.dataEngine.getAppVersion();
					if(newest != null && !newest.equals("")){
						parseVersion(newest);
						parseVersion(current);
					}
					
					// These keys are mandatory. A missing one throws after the host and time state
					// above has already changed, leaving error=true and the handler not notified.
					result.put("update", jsonData.getString("update"));
					result.put("updateURL", jsonData.getString("updateurl"));
					result.put("news", jsonData.getString("news"));
					result.put("reversal_retries", jsonData.getString("reversal_retries"));
					result.put("upload_retries", jsonData.getString("upload_retries"));
					result.put("offline_timeout", jsonData.getString("offline_timeout"));
					result.put("online_timeout", jsonData.getString("online_timeout"));
					
					if(jsonData.has("extend")){
						result.put("extend", jsonData.getString("extend"));
					}
					
					result.put("error", false);

					// The handler is notified only on success, after the map is complete.
					notifyHandler();
				}
			} catch (JSONException e) {
				Logger.logException(e);
			}
		} else {
			result.put("timeout", true);
		}
		
		return result;
	}
}
