/*
 * Click handler for MoreSetActivity with an empty body: clicks on the attached view are accepted
 * and have no effect.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class MoreSetNoopClickListener implements View.OnClickListener {
    final MoreSetActivity activity;

    MoreSetNoopClickListener(MoreSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    }
}
