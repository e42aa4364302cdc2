/*
 * Rebuilds the tag selection from the memo after each edit: tags are reset, each comma-separated
 * entry goes to markFilterSelected, then each tag's enabled flag becomes its selected flag.
 */
package cyrabex.qmm.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cyrabex.qmm.object.ToggleItem;

/**
 * Selects exactly the tags named in the memo once it ends with a full-width comma; an empty memo
 * clears them.
 */
final class MemoTextWatcher implements TextWatcher {
	final CashRecordActivity activity;

	MemoTextWatcher(CashRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		String text = editable.toString();
		// Text still being typed after the last comma leaves the selection alone.
		if (!text.equals("") && !text.endsWith("，")) {
			return;
		}
		for (int i = 0; i < activity.filterItems.size(); i++) {
			((ToggleItem) activity.filterItems.get(i)).setEnabled(false);
		}
		// "A，B，" splits to A and B; an empty memo splits to one empty string.
		String[] split = text.split("，");
		for (int i = 0; i < split.length; i++) {
			activity.markFilterSelected(split[i]);
		}
		for (int i = 0; i < activity.filterItems.size(); i++) {
			ToggleItem item = (ToggleItem) activity.filterItems.get(i);
			item.setSelected(item.isEnabled());
		}
		activity.filterView.refreshItems();
	}
}
