/*
 * Closes the acquiring screen when its view is clicked, by calling finish on the activity given to
 * the constructor.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class AcquiringCloseClickListener implements View.OnClickListener {
    final AcquiringActivity activity;

    AcquiringCloseClickListener(AcquiringActivity acquiring_activity) {
        activity = acquiring_activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
