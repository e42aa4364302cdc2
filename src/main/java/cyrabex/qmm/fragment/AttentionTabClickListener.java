/*
 * Switches TouTiaoFragment from the today tab to the attention tab. It clears the shared adapter,
 * restarts attentionPage, marks the icons and loads page 0, which leaves the counter at 1. A click
 * while the attention tab already shows does nothing.
 */
package cyrabex.qmm.fragment;

import android.view.View;

final class AttentionTabClickListener implements View.OnClickListener {

    final TouTiaoFragment owner;
    
    AttentionTabClickListener(TouTiaoFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View view) {

        if (owner.isTodayTab) {
            TouTiaoFragment.adapter.clear();
            owner.attentionPage = 0;
            owner.isTodayTab = false;
            owner.setAttentionTabSelected();
            owner.loadPage(owner.attentionPage ++);
        }
    }

}
