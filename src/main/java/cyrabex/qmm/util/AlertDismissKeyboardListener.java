/*
 * Dismiss listener that showAlertDialog attaches to each alert; when the alert closes it runs
 * CommonUtils.closeSlidingMenu on the stored context if that context is a TimeBarActivity, and
 * does nothing otherwise.
 */
package cyrabex.qmm.util;

import android.content.Context;
import android.content.DialogInterface;

import cyrabex.qmm.activity.TimeBarActivity;

final class AlertDismissKeyboardListener implements DialogInterface.OnDismissListener {

    private final Context context;

    AlertDismissKeyboardListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (context instanceof TimeBarActivity) {
            TimeBarActivity a = (TimeBarActivity) context;
            CommonUtils.closeSlidingMenu(a);
        }
    }
}
