/*
 * Runs the startup initialization request in the background and sends the parsed result map to a
 * ResponseListener. A null result or a timeout calls onFailure, an error flag calls onSuccess, and
 * any other result calls onResult with the update code. Before onResult it reports how long the
 * request took and copies limits, the update value and optional extended settings into static
 * fields of BaseApplication. It does nothing once the listener reports ready. Because it prepares
 * a Looper on the calling thread, it needs a thread without one.
 */
package cyrabex.qmm.object;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import cyrabex.qmm.model.management.Initialize;
import cyrabex.qmm.model.share.UserProfile;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.Logger;

final class InitTask implements Runnable {
	
	final BaseApplication application;
	private final Activity activity;
	private final ResponseListener listener;
	private final Handler handler;
	
	InitTask(BaseApplication application, ResponseListener listener, Activity activity, Handler handler) {
		this.application=application;
		this.listener=listener;
		this.activity=activity;
		this.handler=handler;
	}
	
	@Override
	public final void run() {		
		if(!listener.isReady()) {
		    // Looper.prepare throws if this thread already has a Looper, so running the task twice
		    // on the same thread fails here.
		    Looper.prepare();
		    long begin_time = System.currentTimeMillis();
		    // Blocking request; the time around it, in milliseconds, feeds the timing report and
		    // the slow-request check below.
		    final HashMap result = new Initialize(activity, handler).parseResult();
			long sub = System.currentTimeMillis()-begin_time;
			    		
			try {
			if (result==null){
				    listener.onFailure(result);
				    return;
			}
			
			// Unboxing a missing timeout key throws a NullPointerException, which the outer catch
			// turns into onSuccess with the result.
			boolean b =(Boolean)result.get("timeout");
			if(b) {
				if (sub<15) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("networkmode", CommonUtils.getNetworkType(activity));
					params.put("datetime", CommonUtils.getCurrentDateTimeMinute());
					listener.onFailure(result);
				}else {
						Map<String, String> params = new HashMap<String, String>();
						params.put("networkmode", CommonUtils.getNetworkType(activity));
						params.put("datetime", CommonUtils.getCurrentDateTimeMinute());
						listener.onFailure(result);
					}
				return;
			}
			// An error response goes to onSuccess and ends processing here, before any field is
			// copied.
			b = (Boolean)result.get("error");
			if(b) {								
				listener.onSuccess(result);
				return;
			}

			try{
				// The duration is sent in whole seconds as text, so 4500 ms becomes 4500/1000 = 4,
				// giving "4s"; any reporting failure is swallowed and initialization goes on.
				JSONObject jsonObject=new JSONObject();
				jsonObject.put("init_api_time", sub/1000+"s");
				jsonObject.put("networkmode", CommonUtils.getNetworkType(activity));
				BaseApplication.reportInitTime(application, jsonObject);
			}catch (Exception e) {}
			
			if (sub>3000){
				Map<String, String> params = new HashMap<String, String>();
				params.put("networkmode", CommonUtils.getNetworkType(activity));
				params.put("datetime", CommonUtils.getCurrentDateTimeMinute());
			}
			// Each value must be a numeric string; a missing key or a non-number throws, so fields
			// already assigned keep their new values, the rest are skipped, and the outer catch
			// calls onSuccess.
			BaseApplication.zeroValueA= Integer.parseInt((String)result.get("reversal_retries"));
			BaseApplication.minCardCount = Integer.parseInt((String)result.get("upload_retries"));
			BaseApplication.zeroValueB=Integer.parseInt((String)result.get("reversal_retries"));
			BaseApplication.smallPageSize=Integer.parseInt((String)result.get("offline_timeout"));
			BaseApplication.pageSize=Integer.parseInt((String)result.get("online_timeout"));
			
			BaseApplication.lastOrderNo = (String)result.get("update");
			// Extended settings are optional: any parsing error in this block is swallowed, fields
			// set before it stay set, and control still reaches onResult.
			try {
				String str=(String)result.get("extend");
				if (str!=null)
				{	
				JSONObject extend = new JSONObject((String)result.get("extend"));
				// notifies holds a nested JSON string whose four fields fill a new UserProfile in
				// BaseApplication.tradeRecord.
				if(extend.has("notifies")) {
					JSONObject json = new JSONObject(extend.getString("notifies"));
				    String id=json.getString("id");
				    String notifies=json.getString("notify");
				    String startTime=json.getString("startTime");
				    String endTime=json.getString("endTime");
				    BaseApplication.tradeRecord = new UserProfile();
				    BaseApplication.tradeRecord.setUserId(id);
				    BaseApplication.tradeRecord.setUserName(notifies);
				    BaseApplication.tradeRecord.setMobile(startTime);
				    BaseApplication.tradeRecord.setAddress(endTime);
				}
				// A top-level id is checked second, so its profile replaces any one built from
				// notifies.
				if(extend.has("id")) {
				    String id=extend.getString("id");
				    String notifies=extend.getString("notify");
				    String startTime=extend.getString("startTime");
				    String endTime=extend.getString("endTime");				   
				    BaseApplication.tradeRecord = new UserProfile();
				    BaseApplication.tradeRecord.setUserId(id);
				    BaseApplication.tradeRecord.setUserName(notifies);
				    BaseApplication.tradeRecord.setMobile(startTime);				   
				    BaseApplication.tradeRecord.setAddress(endTime);
				}
				if(extend.has("tocard")) {
				    JSONObject json = new JSONObject(extend.getString("tocard"));
		  
				    BaseApplication.defaultSource= json.getString("costPercent");
				    BaseApplication.defaultType= json.getString("lowestCost");
				    BaseApplication.defaultLimit= json.getString("highestCost");
				    BaseApplication.sessionTag= json.getString("supportBank");
				}
				// A missing key stores a fallback: credit and trscard fall back to "1" and the
				// upload amount to 2000000.
				if(extend.has("credit")) {
				    BaseApplication.defaultChannel= extend.getString("credit");
		 
				}else {
					BaseApplication.defaultChannel = "1";
				}
				if(extend.has("trscard")) {
				    BaseApplication.defaultVersion= extend.getString("trscard");
		 
				}else {
					BaseApplication.defaultVersion = "1";
				}
				if(extend.has("credit_upload_crificate_amt")) {
				    BaseApplication.maxTotal= extend.getInt("credit_upload_crificate_amt");
				}else {
					BaseApplication.maxTotal = 2000000;
				}
				// This only ever sets the flag to true; a missing or different value leaves its
				// earlier value in place.
				if(extend.has("testcdn")) {
				  String b1 = extend.getString("testcdn");
				  if(b1 != null) {
					  if(b1.equals("true")) {
						  BaseApplication.receiptPending = true;
					  }
				  }
				}
				if(extend.has("recordLog")) {
				  String b1 = extend.getString("recordLog");
				  if(b1 != null) {
					  b1.equals("true");
				  }
				}	
				}
			}catch (Exception e) {}

			// The update value must parse as an integer; if it does not, the outer catch logs the
			// error and calls onSuccess instead.
			listener.onResult(Integer.valueOf((String)result.get("update")), result);	
			}catch(Exception e) {
				Logger.error(e);
			    listener.onSuccess(result);
			}
		}
	}

}
