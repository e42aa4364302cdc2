/*
 * Switches TouTiaoFragment back to the today tab, but only while the attention tab is showing. It
 * clears the shared adapter, resets todayPage, marks the icons and loads page 0, which leaves
 * todayPage at 1.
 */
package cyrabex.qmm.fragment;

import android.view.View;

final class CashTabClickListener implements View.OnClickListener {

    final TouTiaoFragment owner;
    
    CashTabClickListener(TouTiaoFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v) {
            if (!owner.isTodayTab) {
                TouTiaoFragment.adapter.clear();
                owner.todayPage = 0;
                owner.isTodayTab = true;
                owner.setTodayTabSelected();
                owner.loadPage(owner.todayPage ++);
            }
    }
}
