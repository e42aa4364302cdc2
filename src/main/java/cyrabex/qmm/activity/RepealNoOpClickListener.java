/*
 * Dialog button handler whose onClick does nothing; it keeps the repeal activity as a field but
 * never uses it.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class RepealNoOpClickListener implements DialogInterface.OnClickListener {
    final RepealActivity activity;

    RepealNoOpClickListener(RepealActivity repeal_activity) {
        activity = repeal_activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {

    }
}
