/*
 * Toggles a tag label in the memo, whose entries are separated and closed by full-width commas,
 * then puts the cursor at the end.
 */
package cyrabex.qmm.activity;

import java.util.List;
import java.util.regex.Pattern;

import cyrabex.qmm.object.ToggleItem;
import cyrabex.qmm.view.OnItemSelectedListener;

/**
 * A tapped tag is added to the memo, or removed when the memo already holds it.
 */
final class FilterChangeListener implements OnItemSelectedListener {
	final CashRecordActivity activity;

	FilterChangeListener(CashRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(List items, int position) {
		String label = ((ToggleItem) items.get(position)).getLabel();
		String memo = activity.memoInput.getText().toString();
		// Matches the label as the first entry or between two commas; Pattern.quote keeps regex
		// characters in labels literal.
		activity.separatorPattern = Pattern.compile("^" + Pattern.quote(label) + "，" + "|，" + Pattern.quote(label) + "，");
		activity.matcher = activity.separatorPattern.matcher(memo);
		if (activity.matcher.find()) {
			// Memo "A，B，": tapping B gives "A，"; tapping A gives "，B，", which the leading-comma
			// trim below turns into "B，".
			memo = activity.matcher.replaceAll("，");
		} else if (memo.endsWith("，")) {
			memo = memo + label + "，";
		} else {
			memo = memo + "，" + label + "，";
		}
		if (memo.startsWith("，")) {
			memo = memo.substring(1);
		}
		activity.memoInput.setText(memo);
		activity.memoInput.setSelection(memo.length());
	}
}
