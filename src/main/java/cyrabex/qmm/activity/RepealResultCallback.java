/*
 * Forwards repeal results from a DataListener source to the repeal screen's handler. Each callback
 * stores the map in response and then sends a code that RepealHandler acts on.
 */
package cyrabex.qmm.activity;

import android.os.Message;

import java.util.HashMap;

import cyrabex.qmm.object.DataListener;

final class RepealResultCallback implements DataListener {
    final RepealActivity activity;

    RepealResultCallback(RepealActivity repeal_activity) {
        activity = repeal_activity;
    }

    @Override
    public final void onAdd(HashMap hashmap) {
        // obtainMessage returns a pooled Message whose target is already this handler.
        Message message = activity.handler.obtainMessage();
        activity.response = hashmap;
        message.what = 6;
        activity.handler.sendMessage(message);
    }

    @Override
    public final void onUpdate(HashMap hashmap) {
        Message message = activity.handler.obtainMessage();
        activity.response = hashmap;
        
        // userCode must be a numeric string, or the parse throws and nothing is sent. Codes 2, 3
        // and 4 post 1, which proceeds; anything else posts 5, so for example "9" shows dialog 4.
        switch (Integer.parseInt((String) activity.response.get("userCode"))) {
            case 2:
            case 3:
            case 4:
                message.what = 1;
                break;

            default:
                message.what = 5;
                break;
        }
        
        activity.handler.sendMessage(message);
    }

    @Override
    public final void onRemove(HashMap hashmap) {
        Message message = activity.handler.obtainMessage();
        activity.response = hashmap;
        message.what = 6;
        activity.handler.sendMessage(message);
    }
}
