/*
 * Worker thread that performs one HTTP call described by the request map and posts the resulting
 * Bundle to the engine's response handler. The request_url, http_method and response entries are
 * removed before sending, so only the remaining entries are passed to HttpHelper as request
 * parameters.
 */
package cyrabex.qmm.engine;

import android.os.Bundle;
import android.os.Message;

import java.util.Map;

final class RequestThread extends Thread {
    final RequestEngine engine;
    private Map params = null;
    private HttpHelper client = null;
    private boolean done = false;

    public RequestThread(RequestEngine engine, Map params) {
        this.engine = engine;
        this.params = params;
    }

    @Override
    public final void run() {
        if (params != null) {
            Bundle bundle = null;
            String url = null;
            client = new HttpHelper();
            // String.valueOf turns a missing entry into the text null instead of throwing.
            url = String.valueOf(params.get("request_url"));
            String requestType = String.valueOf(params.get("http_method"));
            params.remove("request_url");
            params.remove("response");
            params.remove("http_method");
            // HttpsPost uses the same post call as post; an unrecognised method leaves bundle
            // null, and ResponseHandler forwards nothing for a null Bundle unless the engine was
            // cancelled.
            if ("post".equals(requestType)) {
                bundle = client.post(url, params);
            } else if ("get".equals(requestType)) {
                bundle = client.get(url, params);
            } else if ("HttpsPost".equals(requestType)) {
                bundle = client.post(url, params);
            } else if ("FXPOST".equals(requestType)) {
                bundle = client.fxPost(url, params);
            } else if ("POST_PIC_FILE".equals(requestType)) {
                bundle = client.postPictureFile(url, params);
            }
            Message message = engine.handler.obtainMessage();
            message.setData(bundle);
            engine.handler.sendMessage(message);
            done = true;
        }
    }
}
