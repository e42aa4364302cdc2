package cyrabex.qmm.activity;

import android.view.animation.Animation;

import cyrabex.qmm.object.CollapseAnimation;

/**
 * Keeps activity.refreshing true while a row's slide-open animation runs.
 */
final class ShowAnimationListener implements android.view.animation.Animation.AnimationListener
{

    ShowAnimationListener(QingSuanListAdapter adapter, CollapseAnimation animation)
    {
        this.adapter = adapter;
        this.animation = animation;
    }

    /**
     * Marks the row keyed by animation.getOriginalHeight() as expanded (1). The list is not refreshed here,
     * so the change shows on the next bind.
     */
    public final void onAnimationEnd(Animation animation1)
    {
        adapter.itemStates.put(Integer.valueOf(animation.getOriginalHeight()), Integer.valueOf(1));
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
    private final CollapseAnimation		animation;
}
