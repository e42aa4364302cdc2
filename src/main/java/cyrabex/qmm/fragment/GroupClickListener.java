/*
 * TouTiaoFragment.refreshList expands every date group, and this listener on the same list keeps
 * taps on a group header from changing that.
 */
package cyrabex.qmm.fragment;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    final TouTiaoFragment owner;
    
    GroupClickListener(TouTiaoFragment owner) {
        this.owner = owner;
    }

    // Consumes group clicks so groups are not collapsed.
    @Override
    public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition,
            long id) {
        
        return true;
    }
}
