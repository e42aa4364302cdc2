/*
 * Toggles a chosen phrase in the comma-separated name field. A label that is already present is
 * removed; otherwise it is appended, with full-width commas as separators.
 */
package cyrabex.qmm.activity;

import java.util.List;
import java.util.regex.Pattern;

import cyrabex.qmm.object.ToggleItem;
import cyrabex.qmm.view.OnItemSelectedListener;

class EditRecordPhraseSelectListener implements
		OnItemSelectedListener {
	final EditRecordActivity activity;

	EditRecordPhraseSelectListener(EditRecordActivity activity_) {
		super();
		activity = activity_;
	}

	@Override
	public void onItemSelected(List items, int position) {
		ToggleItem item = (ToggleItem) items.get(position);
		String text_selected = item.getLabel();
		String peopleName = activity.nameInput.getText().toString();
		// Matches the label at the start followed by a comma, or the label wrapped in commas.
		// Pattern.quote keeps labels that contain regex symbols literal.
		activity.commaPattern = Pattern.compile("^" + Pattern.quote(text_selected)
				+ "，" + "|，" + Pattern.quote(text_selected) + "，"); // 匹配逗号包起来的字符串
		activity.matcher = activity.commaPattern.
				matcher(peopleName);
		// For example, with label A and text A，B， the match at the start becomes ，B，, and the
		// leading comma is then stripped to give B，. With text B and no match, the result is B，A，.
		if (activity.matcher.find()) {
			// 如果找到则替换为逗号
			peopleName = activity.matcher.replaceAll("，");
		} else {
			if (peopleName.endsWith("，")) {
				peopleName = peopleName + text_selected + "，";
			} else {
				peopleName = peopleName + "，" + text_selected
						+ "，";
			}
		}
		if (peopleName.startsWith("，")) {
			peopleName = peopleName.substring(1);
		}
		activity.nameInput.setText(peopleName);
		activity.nameInput.setSelection(peopleName.length());
	}
}
