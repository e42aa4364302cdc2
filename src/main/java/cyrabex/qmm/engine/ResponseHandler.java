/*
 * Receives each RequestThread result on the engine's handler thread and forwards a translated
 * message to the engine's callback handler. A cancelled engine gives message 6. Response code 1
 * means raw text arrived: createBundle parses it, and the result is sent as message 1 when its
 * json_return is 1, or 5 otherwise. Any other code is forwarded unchanged with the original
 * Bundle.
 */
package cyrabex.qmm.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ResponseHandler extends Handler {
    final RequestEngine engine;

    ResponseHandler(RequestEngine requestengine) {
        this.engine = requestengine;
    }

    @Override
    public final void handleMessage(Message message) {
        Bundle bundle = message.getData();
        // callbackHandler is set by RequestEngine.request before any worker is started, so it is
        // present whenever a result arrives.
        Message message1 = engine.callbackHandler.obtainMessage();
        if (engine.cancelled) {
            message1.what = 6;
            engine.callbackHandler.sendMessage(message1);
        } else if (bundle != null) {
            int i = bundle.getInt("response");
            if (i == 1) {
                String s = bundle.getString("response_data");
                Bundle bundle1 = engine.createBundle(s);
                if (bundle1.getInt("json_return") == 1) {
                    message1.what = 1;
                } else {
                    message1.what = 5;
                }
                message1.setData(bundle1);
                try {
                    RequestEngine.requestLock.acquire();
                    // Cancellation is checked again while the permit is held, so a cancel made
                    // after the first check still turns the result into message 6.
                    if (engine.cancelled) {
                        message1.what = 6;
                    }
                    engine.callbackHandler.sendMessage(message1);
                } catch (Exception exception) {
                } finally {
                    RequestEngine.requestLock.release();
                }
            } else {
                message1.what = i;
                message1.setData(bundle);
                try {
                    RequestEngine.requestLock.acquire();
                    if (engine.cancelled) {
                        message1.what = 6;
                    }
                    engine.callbackHandler.sendMessage(message1);
                } catch (Exception exception1) {
                } finally {
                    RequestEngine.requestLock.release();
                }
            }
        }
    }
}
