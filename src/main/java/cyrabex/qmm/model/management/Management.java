/*
 * An Activity subclass that only declares fields: a params JSON object, raw JSON text starting as
 * "{}", a TrustConfig engine and an extras map.
 */
package cyrabex.qmm.model.management;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

import cyrabex.qmm.engine.TrustConfig;

public class Management extends Activity {
	public JSONObject params = new JSONObject();
	public String rawJson = "{}";
	public TrustConfig engine = new TrustConfig();
	private Boolean closed = false;
	public HashMap extras = new HashMap();
}
