/*
 * Implements Animation.AnimationListener with empty start, repeat and end callbacks, so attaching
 * it to an animation causes no action at any stage of that animation.
 */
package app.login;

import android.view.animation.Animation;

final class SplashAnimationListener implements Animation.AnimationListener {
    final SplashActivity activity;

    SplashAnimationListener(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
