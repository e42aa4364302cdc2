/*
 * Prepares a token request to the open API. It chooses the QA or production open API host from the
 * current API URL, then puts the query in the URL and turns encryption off.
 */
package cyrabex.qmm.model.management;

import cyrabex.qmm.model.trade.BaseTrade;
import cyrabex.qmm.object.BaseApplication;

public class GetToken extends BaseTrade {
    public GetToken() {
        try {
            // Writes the shared static openApiUrl, the same way Bind does.
            if (BaseApplication.currentApiUrl.indexOf("api.vendor.example") == -1) {
                BaseApplication.openApiUrl = "https://openapi.qa.vendor.example";
            } else {
                BaseApplication.openApiUrl = "https://openapi.vendor.example";
            }

            // The query parameters are carried in the URL itself, not in the data body.
            requestParams.put("url", BaseApplication.openApiUrl + "/client/v1/notify/get_token?qf_user_id=21000&forcenew=true");
            requestParams.put("data", params.toString());
            requestParams.put("isNeedEncry", "false");

            requestParams.put("appname", "qmm");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
