/*
 * Focus handler that hides the panel of EditRecordActivity when the attached view gains focus
 * while the panel is VISIBLE (0). It uses GONE (8), so the panel also gives up its layout space.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class EditRecordFocusListener implements View.OnFocusChangeListener {
    final EditRecordActivity activity;

    EditRecordFocusListener(EditRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && activity.panel.getVisibility() == 0) {
            activity.panel.setVisibility(8);
        }
    }
}
