/*
 * Base for request types: a subclass turns caller parameters into a request map and turns raw
 * response text into a result Bundle. request either answers at once on the caller's handler or
 * starts a RequestThread, whose result reaches the ResponseHandler in handler and is then
 * forwarded to callbackHandler.
 */
package cyrabex.qmm.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Map;
import java.util.concurrent.Semaphore;

import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;

public abstract class RequestEngine {
    /**
     * One fair permit shared by all engines; ResponseHandler holds it while it rechecks cancelled
     * and sends a result.
     */
    static final Semaphore requestLock = new Semaphore(1, true);
    Handler callbackHandler = null;
    boolean cancelled = false;
    private RequestThread worker = null;
    Handler handler = new ResponseHandler(this);

    protected abstract Bundle createBundle(String paramString);

    protected abstract Map parseResponse(Bundle paramBundle);

    public final void request(Bundle params, Handler handler) {
        this.callbackHandler = handler;
        this.cancelled = false;
        // parseResponse must return a map with an Integer under response; a value of 7 is sent
        // back at once as message 7 without any network call.
        Map map = parseResponse(params);
        if (((Integer) map.get("response")).intValue() == 7) {
            Message message5 = handler.obtainMessage();
            message5.what = ((Integer) map.get("response")).intValue();
            handler.sendMessage(message5);
        } else if (!CommonUtils.isNetworkAvailable(BaseApplication.instance)) {
            Message message4 = handler.obtainMessage();
            message4.what = 2;
            message4.setData(new Bundle());
            handler.sendMessage(message4);
        } else {
            this.worker = new RequestThread(this, map);
            this.worker.start();
        }
    }
}
