/*
 * Listener for a row's collapse animation in the settlement list; it keeps the list activity's
 * refreshing flag true from the animation's start to its end.
 */
package cyrabex.qmm.activity;

import android.view.animation.Animation;

import cyrabex.qmm.object.CollapseAnimation;

final class HideAnimationListener implements android.view.animation.Animation.AnimationListener
{

	HideAnimationListener(QingSuanListAdapter adapter, CollapseAnimation animation)
    {
        this.adapter = adapter;
        this.animation = animation;
    }

    public final void onAnimationEnd(Animation animation1)
    {
        // On end, state 0 (collapsed) is stored under the key getOriginalHeight() returns, so the
        // next bind shows the panel hidden; the list is not notified here.
        adapter.itemStates.put(Integer.valueOf(animation.getOriginalHeight()), Integer.valueOf(0));
        adapter.activity.refreshing = false;
    }

    public final void onAnimationRepeat(Animation animation1)
    {
    }

    public final void onAnimationStart(Animation animation1)
    {
        adapter.activity.refreshing = true;
    }

    final QingSuanListAdapter				adapter;
    private final CollapseAnimation	animation;
}
