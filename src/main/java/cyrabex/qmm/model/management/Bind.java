/*
 * Prepares a bind notification request for the open API. It first picks the open API base URL from
 * the current API URL, then sends channel and user data with encryption turned off.
 */
package cyrabex.qmm.model.management;

import cyrabex.qmm.model.trade.BaseTrade;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.Logger;

public class Bind extends BaseTrade {
    public Bind(){
        try {
            Logger.debug("domain:"+BaseApplication.currentApiUrl);
            // The check changes shared static state. Any current URL that lacks the production
            // host name selects the QA open API host.
            if( BaseApplication.currentApiUrl.indexOf("api.vendor.example") == -1){
                BaseApplication.openApiUrl = "https://openapi.qa.vendor.example";
            } else {
                BaseApplication.openApiUrl = "https://openapi.vendor.example";
            }

            params.put("channel_id", BaseApplication.cashierName)
                    .put("user_id", BaseApplication.cashierCode)
                    .put("qf_user_id", "21000");

            requestParams.put("url", BaseApplication.openApiUrl + "/client/v1/notify/bind");
            requestParams.put("data", params.toString());
            // The flag is passed as the string "false", not as a boolean.
            requestParams.put("isNeedEncry", "false");
            Logger.debug(params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
