/*
 * Runs one login in the background. It first claims the shared Login sequence flag, then generates
 * a fresh key and sends its encrypted hex form with the user name and password. It passes the
 * parsed result to a DataListener. A timeout calls onRemove, while an error flag or any exception
 * calls onAdd. A success first stores the key and the merchant fields on the application and then
 * calls onUpdate. The flag is set back to 1 at the end so that a later login can start.
 */
package cyrabex.qmm.object;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import gardazo.voicemodem.util;

import java.util.HashMap;
import java.util.Map;

import cyrabex.qmm.model.management.Login;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.EncrytoEngine;
import cyrabex.qmm.util.Logger;

final class LoginTask implements Runnable{
	
	final BaseApplication application;
	private final DataListener loginCallback;
	private final HashMap loginParams;
	private final Activity activity;
	private final Handler handler;
	
	LoginTask(BaseApplication application, DataListener callback, HashMap params, Activity activity, Handler handler) {
		this.application=application;
		loginCallback=callback;
		loginParams=params;
		this.activity=activity;
		this.handler=handler;
	}
	
	@Override
	public final void run() 
	{
		// Only one login runs at a time: sequence is checked and set under Login.lock, and a task
		// that finds it at 2 returns at once.
		synchronized (Login.lock) 
			{
				Logger.info("start");
				if (Login.sequence!=1){
					Logger.info("return");
					return;
				}
				Login.sequence=2;
				Logger.info("end");
			}
		final DataListener callback = loginCallback;
	    // Looper.prepare throws if this thread already has a Looper, so each run needs a fresh
	    // thread.
	    Looper.prepare();
		final String userName = (String)loginParams.get("userName");
	    final String password = (String)loginParams.get("password");
	    	
		long begin_time = System.currentTimeMillis();
		String keyEStr = "";
		// If key generation or encryption throws, the error is swallowed and keyEStr keeps its
		// initial value, yet the login request is still sent.
		try{
			    EncrytoEngine engine = new EncrytoEngine();
			    application.keyD = EncrytoEngine.generateKey();
			    String clearText = util.byteArray2Hex(application.keyD);
			    keyEStr = engine.encrypt(clearText.getBytes());
		}catch(Exception e) {
		}

		final HashMap result = new Login(activity, handler, userName, password, keyEStr).parseResult();		    	
		long sub = System.currentTimeMillis()-begin_time;
		try {
			// A null result or a missing flag throws here and lands in the catch, which calls
			// onAdd with the result.
			boolean b =(Boolean)result.get("timeout");
			if(b) {
				Logger.info("timeout");
				Map<String, String> params = new HashMap<String, String>();
				params.put("networkmode", CommonUtils.getNetworkType(activity));
				params.put("datetime", CommonUtils.getCurrentDateTimeMinute());
				callback.onRemove(result);
			}else {
				b = (Boolean)result.get("error");
				if(b) {
					callback.onAdd(result);
				}else {								
					// The new key becomes keyE only on a successful login; after a failure keyE
					// keeps its earlier value.
					application.keyE = application.keyD;
					
					if (sub>3000){
						String  userId=(String)result.get("userID");
						Map<String, String> params = new HashMap<String, String>();
						params.put("userid", userId);
						params.put("networkmode", CommonUtils.getNetworkType(activity));
						params.put("datetime", CommonUtils.getCurrentDateTimeMinute());
					}					
				    String opUid = (String)result.get("opuid");
				    application.merchantData.setOperatorUid(opUid);
				    String name = (String)result.get("name");
				    String email = (String)result.get("card");
				    String brchBankCode = (String)result.get("brchbank_code");
				    application.merchantData.setAccountName(name);
				    // Spaces are stripped from the card value, so "1234 5678" becomes "12345678";
				    // null becomes an empty string.
				    if(email == null) {
				    	email = "";
				    }else {
				    	email = email.replaceAll(" ", "");
				    }
				    application.merchantData.setAccountNumber(email);
				    application.merchantData.setBranchBankCode(brchBankCode);
					
				    callback.onUpdate(result);
				    BaseApplication.instance.userMode = 3;
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			callback.onAdd(result);
		}
		// Resetting the flag after the result is handled lets a later task pass the sequence check
		// above.
		Login.sequence=1;
		Logger.info("login 结束");
	}				   
}
