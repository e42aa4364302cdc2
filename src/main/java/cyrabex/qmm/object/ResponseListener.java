/*
 * Callback with a readiness check, a result code with its payload, and success and failure
 * handlers, each payload an untyped HashMap.
 */
package cyrabex.qmm.object;

import java.util.HashMap;

public interface ResponseListener {

	public boolean isReady();
	public void onResult(int code, HashMap result);
	public void onSuccess(HashMap result);
	public void onFailure(HashMap result);

}
