/*
 * Click handler that opens ChangePwdActivity with the fromIndex extra set to true when a network
 * is available. Without a network it shows the activity's managed dialog with id 1.
 */
package cyrabex.qmm.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cyrabex.qmm.util.CommonUtils;

final class MoreSetChangePwdListener implements View.OnClickListener {
    final MoreSetActivity activity;

    MoreSetChangePwdListener(MoreSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (CommonUtils.isNetworkAvailable((Context) activity)) {
            Intent intent = new Intent(activity, ChangePwdActivity.class);
            intent.putExtra("fromIndex", true);
            activity.startActivity(intent);
            return;
        }
        // Dialog id 1 is built by the activity's own dialog callbacks.
        activity.showDialog(1);
    }
}
