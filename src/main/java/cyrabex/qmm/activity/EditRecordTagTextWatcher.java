/*
 * Watches the tag text of EditRecordActivity and mirrors it into the ToggleItem entries of
 * filterItems. Clearing the text deselects every item. Text ending in a full-width comma is split
 * into tags, and each tag goes to the activity's selectMatchingItems. Items left enabled after
 * that become selected, and the rest are deselected. Any other text only refreshes the filter
 * view.
 */
package cyrabex.qmm.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cyrabex.qmm.object.ToggleItem;

final class EditRecordTagTextWatcher implements TextWatcher {
    final EditRecordActivity activity;

    private EditRecordTagTextWatcher(EditRecordActivity activity) {
        this.activity = activity;
    }

    // Lets the activity reach the private constructor.
    EditRecordTagTextWatcher(EditRecordActivity activity, byte ignored) {
        this(activity);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable == null) {
            return;
        }
        // Empty text does its own refresh and returns early, so it never reaches the refresh at
        // the end.
        if (editable.toString().equals("")) {
            for (int i = 0; i < activity.filterItems.size(); i++) {
                ((ToggleItem) activity.filterItems.get(i)).setSelected(false);
            }
            activity.filterView.refreshItems();
            return;
        } else if (editable.toString().endsWith("，")) {
            // Example: "food，taxi，" splits into ["food", "taxi"], because split drops the trailing
            // empty piece.
            String[] split = editable.toString().split("，");
            // Every item is disabled first, so only items that selectMatchingItems enables count as matches.
            for (int i2 = 0; i2 < activity.filterItems.size(); i2++) {
                ((ToggleItem) activity.filterItems.get(i2)).setEnabled(false);
            }
            for (int i3 = 0; i3 < split.length; i3++) {
                activity.selectMatchingItems(split[i3].replaceAll("，", ""));
            }
            // The selected flag is set to match the enabled flag, which selectMatchingItems has
            // just set.
            for (int i4 = 0; i4 < activity.filterItems.size(); i4++) {
                ToggleItem toggleItem = (ToggleItem) activity.filterItems.get(i4);
                if (toggleItem.isEnabled()) {
                    toggleItem.setSelected(true);
                } else {
                    toggleItem.setSelected(false);
                }
            }
        }
        activity.filterView.refreshItems();
    }
}
