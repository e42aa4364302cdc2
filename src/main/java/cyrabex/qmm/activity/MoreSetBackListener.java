/*
 * Back button handler for MoreSetActivity; finishing the activity returns to the previous screen.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class MoreSetBackListener implements View.OnClickListener {
    final MoreSetActivity activity;

    MoreSetBackListener(MoreSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
