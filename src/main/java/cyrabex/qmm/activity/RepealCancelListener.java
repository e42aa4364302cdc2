/*
 * Finishes the repeal screen whenever the dialog it is set on is cancelled, for example by the
 * back key.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class RepealCancelListener implements DialogInterface.OnCancelListener {
    final RepealActivity activity;

    RepealCancelListener(RepealActivity repeal_activity) {
        activity = repeal_activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
