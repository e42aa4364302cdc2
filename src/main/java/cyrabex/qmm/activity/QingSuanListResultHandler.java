/*
 * Handles the outcome messages of a list load for QingSuanListActivity. Every message first ends
 * the loading state, and its what code then picks the reaction. Code 1 reads the order list from
 * CacheManager, under the key carried in the bundle, and hands it to updateItems. The other codes
 * hide the progress bar and may show a toast, a managed dialog, or both, and code 4 maps the
 * http_error value to a message.
 */
package cyrabex.qmm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

import app.login.R;
import cyrabex.qmm.util.CacheManager;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.ToastUtil;

final class QingSuanListResultHandler extends Handler {
    final QingSuanListActivity activity;

    QingSuanListResultHandler(QingSuanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        Bundle data = message.getData();
        // Called before the switch, so loading ends for every code, including ones without a case.
        QingSuanListActivity.finishLoading(this.activity);
        switch (message.what) {
            case 1:
                this.activity.progressBar.setVisibility(4);
                if (data != null && data.containsKey("json_cache_key")) {
                    // The bundle's key is kept as dateFilter and also names the cache entry to
                    // read.
                    this.activity.dateFilter = data.getString("json_cache_key");
                    // The entry's first element is a map, and its orderList value is the list that
                    // gets shown.
                    ArrayList arrayList = (ArrayList) ((HashMap) CacheManager.getInstance().get(this.activity.dateFilter).get(0)).get("orderList");
                    // The whole cache is cleared right after the read, so each cached result is
                    // used only once.
                    CacheManager.getInstance().clear();
                    Logger.debug("result data size: " + arrayList.size());
                    QingSuanListActivity.updateItems(this.activity, arrayList);
                    return;
                }
                // Without the key, a success only hides the progress bar.
                return;
            case 2:
                this.activity.progressBar.setVisibility(4);
                this.activity.showDialog(2);
                ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.netError));
                return;
            case 3:
                this.activity.progressBar.setVisibility(4);
                this.activity.showDialog(5);
                ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.cannotConnectServer));
                return;
            case 4:
                this.activity.progressBar.setVisibility(4);
                // Example: http_error 404 shows the no-data toast and no dialog; only 500 also
                // opens dialog 10, and any other status just hides the progress bar.
                if (401 == data.getInt("http_error")) {
                    ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.validateError));
                    return;
                }
                if (404 == data.getInt("http_error")) {
                    ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.noAvaliableData));
                    return;
                }
                if (500 == data.getInt("http_error")) {
                    this.activity.showDialog(10);
                    ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.sysBuzy));
                    return;
                }
                return;
            case 6:
                this.activity.progressBar.setVisibility(4);
                return;
            case 8:
                this.activity.progressBar.setVisibility(4);
                // Code 8 gets the same dialog 5 and cannot-connect toast as code 3.
                this.activity.showDialog(5);
                ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.cannotConnectServer));
                return;
            // Codes with no case of their own, such as 5 or 7, are handled like a busy server:
            // dialog 10 plus the busy toast.
            default:
                this.activity.progressBar.setVisibility(4);
                this.activity.showDialog(10);
                ToastUtil.show(this.activity, this.activity.getResources().getString(R.string.sysBuzy));
                return;
        }
    }
}
