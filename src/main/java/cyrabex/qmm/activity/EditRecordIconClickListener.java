/*
 * Click handler for the record icon: it logs BOOK_ICON, hides the keyboard and opens
 * CashPicChooseActivity for a result.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.view.View;

import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.EventLogger;

final class EditRecordIconClickListener implements View.OnClickListener {
    final EditRecordActivity activity;

    EditRecordIconClickListener(EditRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EventLogger.onEvent(activity, "BOOK_ICON");
        CommonUtils.hideKeyboard(activity);
        Intent intent = new Intent(activity, CashPicChooseActivity.class);
        // Request code 10 is how the activity's result callback tells this pick apart from other
        // results.
        activity.startActivityForResult(intent, 10);
    }
}
