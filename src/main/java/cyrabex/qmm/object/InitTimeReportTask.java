/*
 * Posts a prepared JSON body with the initialization timing to a fixed endpoint, on the thread
 * that runs it. One attempt is made, followed by a 500 ms pause when no response comes back.
 */
package cyrabex.qmm.object;

import cyrabex.qmm.engine.HttpJsonClient;

final class InitTimeReportTask implements Runnable {

	final BaseApplication application;
	private final int retries;
	private final byte[] requestBody;
	
	InitTimeReportTask(BaseApplication application, byte[] requestBody) {
		this.application = application;
		retries = 1;
		this.requestBody = requestBody;
	}

	@Override
	public final void run() {		
		int retryCount=retries;
		byte[] response = null;
		if(retryCount>=0) {
			response = HttpJsonClient.post("http://fx.payapp.example/" + 1
					+ "/classes/InitApiTime", requestBody);			
        	if(response == null) {
        		try{
        			Thread.sleep(500);
        		}catch(Exception e) {}
        	}
		}

    	if (response != null) {
        	try {
		    	new String(response, "UTF-8");
        	}catch(Exception e) {}
		}
	}
}
