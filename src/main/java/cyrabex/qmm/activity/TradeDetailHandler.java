/*
 * Handles replies for the trade detail screen. Each message first closes the shared progress
 * dialog and resets sending; code 1 fills the screen from the reply Bundle, and every other code
 * sets pendingSend. That flag links this class to ToggleClickListener: after a failure the next
 * tap reloads the data, and a successful load then repeals at once and clears the flag.
 */
package cyrabex.qmm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import app.login.R;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.ToastUtil;

final class TradeDetailHandler extends Handler
{

    TradeDetailHandler(QmmTradeDetailActivity activity)
    {
        this.activity = activity;
    }

    public final void handleMessage(Message msg)
    {
        Bundle bundle = msg.getData();
        CommonUtils.progressDialog.dismiss();
        QmmTradeDetailActivity.resetSending(activity);
        switch(msg.what)
        {
        case 1: // '\001'
            // A reply without the cache key is dropped without touching the screen or pendingSend.
            if(bundle != null && bundle.containsKey("json_cache_key"))
            {
                activity.tradeId = bundle.getString("json_cache_key");
                // A "success" value is expected whenever the cache key is present; any value other
                // than "success" leaves the screen as it is.
                if(bundle.getString("success").equals("success"))
                {
                    // The whole reply Bundle is kept on the activity.
                    activity.extras = bundle;
                    
                	// show cardcd number
                    String t_cardcd = bundle.getString("cardcd");
                    TextView cardcdView = (TextView)activity.findViewById(R.id.showCardCD);
                    cardcdView.setText(t_cardcd);
                    
                    // show sysSn
                    activity.serialView.setText("流水号：" + bundle.getString("sysSn"));
                    String cancel = bundle.getString("cancel");
                    // A cancel value of "2" shows the refund card panel and hides the repeal
                    // action; INVISIBLE keeps its space in the layout.
                    if(cancel != null && cancel.equals("2"))
                    {
	                    View layout0 = activity.findViewById(R.id.refundCard);
	                    layout0.setVisibility(View.VISIBLE);

                    	View layout = activity.findViewById(R.id.actionRepeal);
                    	layout.setVisibility(View.INVISIBLE);
                    }
                    

                    // A send left pending by an earlier failure is carried out now that the data
                    // is loaded, and the flag is cleared so it runs only once.
                    if(activity.pendingSend)
                    {
                    	activity.repeal();
                    	activity.pendingSend = false;
                    }
                    
                }
            }
            break;

        case 2: // '\002'
        	activity.pendingSend = true;
            ToastUtil.show(activity, activity.getResources().getString(R.string.refund_failed));
            break;
            
        case 3: // '\003'
        	activity.pendingSend = true;
            ToastUtil.show(activity, activity.getResources().getString(R.string.network_error_msg));
            break;
            
        case 4: // '\004'
        	activity.pendingSend = true;
            // Only 401, 404 and 500 get a toast; other HTTP codes just set the flag.
            if(401 == bundle.getInt("http_error"))
                ToastUtil.show(activity, activity.getResources().getString(R.string.validateError));
            else
            if(404 == bundle.getInt("http_error"))
                ToastUtil.show(activity, activity.getResources().getString(R.string.refund_not_valid));
            else
            if(500 == bundle.getInt("http_error"))
                ToastUtil.show(activity, activity.getResources().getString(R.string.network_failed_2_msg)); 
            
            break;
            
        // Code 6 sets the flag and shows no message.
        case 6: // '\006'
        	activity.pendingSend = true;
            break;
            
        case 8: // '\b'
        	activity.pendingSend = true;
            ToastUtil.show(activity, activity.getResources().getString(R.string.network_error_msg));
            break;
            
        // Codes 5, 7 and unknown codes show the generic failure text.
        case 5: // '\005'
        case 7: // '\007'
        default:
        	activity.pendingSend = true;
            ToastUtil.show(activity, activity.getResources().getString(R.string.network_failed_2_msg));
            break;
        }
    }

    final QmmTradeDetailActivity	activity;
}
