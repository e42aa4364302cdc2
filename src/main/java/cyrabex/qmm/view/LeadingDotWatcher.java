/*
 * Puts a zero in front of input that starts with a dot: after an edit, text such as ".5" is
 * replaced by "0.5" with the cursor at the end.
 */
package cyrabex.qmm.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 作用于MoneyEditTextView，文本开头有.的时候前面补充0
 */
final class LeadingDotWatcher implements TextWatcher {

	final MoneyEditTextView view;

	LeadingDotWatcher(MoneyEditTextView view) {
		this.view = view;
	}

	@Override
	public final void afterTextChanged(Editable paramEditable) {

		// 处理第一个字符为"."号的情况，强制在前面补充一个"0"
		if (paramEditable != null
				&& !paramEditable.toString().equals("")
				&& paramEditable.toString().startsWith(".")) {
			// A lone "." is left as it is; the zero is added only once more characters follow the
			// dot.
			if (paramEditable.length() > 1) {
				String newCon = "0" + paramEditable;
				view.setText(newCon);
				view.setSelection(newCon.length());
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
	}
}
