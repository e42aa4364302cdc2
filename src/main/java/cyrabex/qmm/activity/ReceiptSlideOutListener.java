package cyrabex.qmm.activity;

import android.view.animation.Animation;

import app.login.R;

final class ReceiptSlideOutListener implements Animation.AnimationListener {
    final ReceiptActivity activity;

    ReceiptSlideOutListener(ReceiptActivity receipt_activity) {
        activity = receipt_activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // isBusy covers only this animation's run, which blocks the focus preview. At the end
        // fadeIn starts and view R.id.iv_light becomes INVISIBLE.
        activity.isBusy = false;
        activity.previewImage.startAnimation(activity.fadeIn);
        activity.findViewById(R.id.iv_light).setVisibility(4);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        activity.isBusy = true;
    }
}
