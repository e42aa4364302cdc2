/*
 * Close button handler that finishes QiangGouPosActivity, returning to the screen below it.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class QiangGouCloseListener implements View.OnClickListener {
    final QiangGouPosActivity activity;

    QiangGouCloseListener(QiangGouPosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
