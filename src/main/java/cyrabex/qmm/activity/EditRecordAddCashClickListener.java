/*
 * Click handler for the add-cash button of EditRecordActivity: it logs a BOOK_ADD_CASH event,
 * hides the soft keyboard, then hands off to the activity's static saveRecord.
 */
package cyrabex.qmm.activity;

import android.view.View;

import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.EventLogger;

final class EditRecordAddCashClickListener implements View.OnClickListener {
    final EditRecordActivity activity;

    EditRecordAddCashClickListener(EditRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EventLogger.onEvent(activity, "BOOK_ADD_CASH");
        CommonUtils.hideKeyboard(activity);
        EditRecordActivity.saveRecord(activity);
    }
}
