/*
 * Supplies the five pre-built intro page views held by NewIntroductionActivity to a ViewPager.
 * instantiateItem attaches the view for a position to the container and returns that view as its
 * key, destroyItem detaches it, and isViewFromObject matches by identity because the key is the
 * view itself.
 */
package app.login;

import android.view.View;
import android.view.ViewGroup;

/**
 * 适配介绍页面字页面的适配器
 */
final class IntroPagerAdapter extends android.support.v4.view.PagerAdapter {
    final NewIntroductionActivity activity;

    private IntroPagerAdapter(NewIntroductionActivity newIntroductionActivity) {
        activity = newIntroductionActivity;
    }

    /**
     * The byte argument is unused; it only gives package code a constructor distinct from the
     * private one.
     */
    IntroPagerAdapter(NewIntroductionActivity newIntroductionActivity, byte b) {
        this(newIntroductionActivity);
    }

    @Override
    public final int getCount() {
        // Must agree with the five index branches in instantiateItem, which cover positions 0 to
        // 4.
        return 5;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int index) {
        View view = null;
        if (index == 0){
            view = activity.firstPage;
        } else if (index == 1){
            view = activity.secondPage;
        } else if (index == 2){
            view = activity.thirdPage;
        } else if (index == 3){
            view = activity.fourthPage;
        } else if (index == 4){
            view = activity.fifthPage;
        }
        viewGroup.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, Object o) {
        viewGroup.removeView((View) o);
    }

    @Override
    public final boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

}
