/*
 * On a long press in TouTiaoFragment's list, shows the record-deletion confirm dialog. For a child
 * row it also stores the row's group and child positions in TouTiaoFragment's static groupIndex
 * and childIndex.
 */
package cyrabex.qmm.fragment;

import android.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    
    final TouTiaoFragment owner;
    
    ItemLongClickListener(TouTiaoFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            DialogFragment ls = TouTiaoFragment.MyAlertDialogFragment
                    .newInstance();
            ls.show(owner.getActivity().getFragmentManager(), "dialog");
            
            // The id is read as a packed position. For any row that is not a child, the stored
            // indices keep their previous values.
            int type = ExpandableListView.getPackedPositionType(id);
            if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                // Converts the flat list position into a packed position, then splits it into
                // group and child parts.
                long pos = ((ExpandableListView) parent).getExpandableListPosition(position);
                int groupPos = ExpandableListView.getPackedPositionGroup(pos);
                int childPos = ExpandableListView.getPackedPositionChild(pos);
                TouTiaoFragment.groupIndex = groupPos;
                TouTiaoFragment.childIndex = childPos;      
            }  
        // Returning false leaves the long click unconsumed.
        return false;
    }

}
