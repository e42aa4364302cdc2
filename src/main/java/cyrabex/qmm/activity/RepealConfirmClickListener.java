/*
 * Forwards a click on its view to RepealActivity.confirm for the activity given to the
 * constructor.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class RepealConfirmClickListener implements View.OnClickListener {
    final RepealActivity activity;

    RepealConfirmClickListener(RepealActivity repeal_activity) {
        activity = repeal_activity;
    }

    @Override
    public final void onClick(View view) {
        RepealActivity.confirm(activity);
    }
}
