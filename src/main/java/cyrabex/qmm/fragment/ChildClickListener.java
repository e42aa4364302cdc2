/*
 * Opens QmmTradeDetailActivity for a tapped transaction row in TouTiaoFragment's list. It passes,
 * as the extra bean, the record that the static adapter holds at the clicked group and child
 * positions.
 */
package cyrabex.qmm.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import cyrabex.qmm.activity.QmmTradeDetailActivity;
import cyrabex.qmm.object.TradeRecord;

final class ChildClickListener implements ExpandableListView.OnChildClickListener {

    final TouTiaoFragment owner;
    
    ChildClickListener(TouTiaoFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition,
            int childPosition, long id) {
            
            TradeRecord tradeRecord = TouTiaoFragment.adapter.getRecord(groupPosition, childPosition);
            // No screen opens when the adapter has no record at those positions.
            if (tradeRecord != null) {
                Intent intent = new Intent(owner.getActivity(), QmmTradeDetailActivity.class);
                intent.putExtra("bean", tradeRecord);
                owner.getActivity().startActivity(intent);
            }
        // Returning false reports the click as not handled by this listener.
        return false;
    }
}
