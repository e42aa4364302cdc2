/*
 * Animation listener for the panel's show animation that makes the panel visible once the
 * animation starts; the end and repeat events are ignored.
 */
package cyrabex.qmm.activity;

import android.view.animation.Animation;

final class EditRecordPanelAnimationListener implements Animation.AnimationListener {
    final EditRecordActivity activity;

    EditRecordPanelAnimationListener(EditRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // The panel is made VISIBLE (0) here because an animation started on a hidden view would
        // not be seen.
        activity.panel.setVisibility(0);
    }
}
