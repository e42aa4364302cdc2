/*
 * Receives login results from a DataListener source and hands them to the reader screen's handler.
 * Each callback stores the map in loginResult and then posts a message whose what code tells the
 * handler the outcome.
 */
package cyrabex.qmm.activity;

import android.os.Message;

import java.util.HashMap;

import cyrabex.qmm.object.DataListener;

final class ReaderResultCallback implements DataListener {
    final ReaderActivity activity;

    ReaderResultCallback(ReaderActivity reader_activity) {
        activity = reader_activity;
    }

    @Override
    public final void onAdd(HashMap hashmap) {
        Message message = new Message();
        // loginResult is written before sendMessage, so the handler finds this map when it
        // processes code 7.
        activity.loginResult = hashmap;
        message.what = 7;
        activity.handler.sendMessage(message);
    }

    @Override
    public final void onUpdate(HashMap hashmap) {
        Message message = new Message();
        activity.loginResult = hashmap;
        
        // userCode must be a numeric string; a missing or non-numeric value throws before any
        // message is sent. Codes 2, 3 and 4 restore the session key and post 5, for example "3"
        // gives 5 and "7" gives 6.
        switch (Integer.parseInt((String) activity.loginResult.get("userCode"))) {
                case 2:
                case 3:
                case 4:
                    ReaderActivity.restoreSessionKey();
                    message.what = 5;
                    break;

                default:
                    message.what = 6;
                    break;
        }
        
        activity.handler.sendMessage(message);
    }

    @Override
    public final void onRemove(HashMap hashmap) {
        Message message = new Message();
        activity.loginResult = hashmap;
        message.what = 7;
        activity.handler.sendMessage(message);
    }
}
