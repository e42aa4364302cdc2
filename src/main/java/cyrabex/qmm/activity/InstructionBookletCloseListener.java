/*
 * Click handler that finishes InstructionBookletActivity, returning to the screen below it in the
 * back stack.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class InstructionBookletCloseListener implements View.OnClickListener {
    final InstructionBookletActivity activity;

    InstructionBookletCloseListener(InstructionBookletActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
