/*
 * Handles the result of a receipt send on the trade detail screen. Every message first resets the
 * sending state and closes the shared progress dialog, and then its code chooses between a log
 * line, a toast, or nothing.
 */
package cyrabex.qmm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.ToastUtil;

final class NetworkErrorHandler extends Handler
{

    NetworkErrorHandler(QmmTradeDetailActivity activity)
    {
        this.activity = activity;
    }

    public final void handleMessage(Message msg)
    {
        // This runs before the switch, so the screen leaves the sending state whatever the code.
        QmmTradeDetailActivity.resetSending(activity);
        CommonUtils.progressDialog.dismiss();
        Bundle bundle = msg.getData();
        switch(msg.what)
        {
        // Code 1 logs the "success" value, and only when the message carries data.
        case 1: // '\001'
            if(bundle != null)
                Logger.debug((new StringBuilder("ret:")).append(bundle.getString("success")).toString());
            break;
        case 2: // '\002'
            ToastUtil.show(activity, "喵~没有网络");
            break;
        case 3: // '\003'
            ToastUtil.show(activity, "喵~连接超时");
            break;
        case 4: // '\004'
            // Code 4 reads the HTTP status stored under "http_error".
            Logger.debug((new StringBuilder("error:")).append(bundle.getInt("http_error")).toString());
            break;

        case 8: // '\b'
            ToastUtil.show(activity, "喵~无法连接服务器");
            break;
        // Codes 5 to 7 and unknown codes get only the reset and dismiss above.
        case 5: // '\005'
        case 6: // '\006'
        case 7: // '\007'
        default:
            break;
        }
    }

    final QmmTradeDetailActivity	activity;
}
