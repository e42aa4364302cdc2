/*
 * Marks the notice as read: hides the notice dot and passes setImportNotify a string of the form
 * id:<userId>,read:true, built from tradeRecord's user ID.
 */
package cyrabex.qmm.activity;

import android.view.View;

import app.login.R;
import cyrabex.qmm.object.BaseApplication;

final class TimeBarReadClickListener implements View.OnClickListener {
    final TimeBarActivity activity;

    TimeBarReadClickListener(TimeBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final View alertIcon = activity.findViewById(R.id.notice_dot_listitem);
        alertIcon.setVisibility(View.INVISIBLE);
        final String where = "id:" + BaseApplication.tradeRecord.getUserId() + ",read:true";
        BaseApplication.dataEngine.setImportNotify(where);
    }
}
