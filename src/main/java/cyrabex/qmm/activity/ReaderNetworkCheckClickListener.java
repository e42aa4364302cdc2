/*
 * Submits the reader login on click only when a network is available. Otherwise it shows the
 * no-network toast and submits nothing.
 */
package cyrabex.qmm.activity;

import android.view.View;

import app.login.R;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.ToastUtil;

final class ReaderNetworkCheckClickListener implements View.OnClickListener {
    final ReaderActivity activity;

    ReaderNetworkCheckClickListener(ReaderActivity reader_activity) {
        activity = reader_activity;
    }

    @Override
    public final void onClick(View view) {
        // The check is made at click time, so a connection lost after the screen opened still
        // blocks submission.
        if (!CommonUtils.isNetworkAvailable(activity)) {
            ToastUtil.show(activity, activity.getString(R.string.no_net_and_check));
            return;
        } else {
            activity.submitLogin();
            return;
        }
    }
}
