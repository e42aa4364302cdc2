/*
 * Handles a click on a FilterView child. The child's id is its index in the owner's items, and
 * that ToggleItem's selected flag is flipped. The owner's children are then recolored, and the
 * owner's listener, if set, receives the whole list and that index.
 */
package cyrabex.qmm.view;

import android.view.View;

import cyrabex.qmm.object.ToggleItem;

/**
 * 默认的点击item的监听器
 */
final class ItemClickListener implements View.OnClickListener {

	final FilterView owner;

	ItemClickListener(FilterView view) {
		this.owner = view;
	}

	@Override
	public final void onClick(View view) {
		int position = view.getId();
		if(position != owner.selectedId){
			owner.selectedId = position;
		}
		ToggleItem temp = (ToggleItem)owner.items.get(position);
		if(temp.isSelected()){
			temp.setSelected(false);
		}else{
			temp.setSelected(true);
		}
		owner.refreshItems();
		if(owner.onItemSelectedListener!=null){
			owner.onItemSelectedListener.onItemSelected(owner.items, owner.selectedId);
		}
	}
}
