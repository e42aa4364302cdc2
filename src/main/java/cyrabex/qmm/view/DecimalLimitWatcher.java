/*
 * Caps a MoneyEditTextView at two decimal places. After each edit, if three or more characters
 * follow the first dot, the text is replaced by CommonUtils.truncateToTwoDecimals of it and the
 * cursor moves to the end.
 */
package cyrabex.qmm.view;

import android.text.Editable;
import android.text.TextWatcher;

import cyrabex.qmm.util.CommonUtils;

/**
 * 作用于MoneyEditTextView对象上的小数点位数输入限制
 */
final class DecimalLimitWatcher implements TextWatcher {

	final MoneyEditTextView view;

	DecimalLimitWatcher(MoneyEditTextView view) {
		this.view = view;
	}
	@Override
	public final void afterTextChanged(Editable paramEditable) {

		// 处理小数点后面只有2位的限制
		if (paramEditable != null && !paramEditable.toString().equals("")
				&& paramEditable.toString().indexOf(".") != -1
				&& paramEditable.toString()
				.substring(paramEditable.toString().indexOf(".") + 1)
				.length() >= 3) {
			// For example, "12.345" has three characters after the dot, so it is rewritten here;
			// setText then runs the watchers again on the new text.
			String newCon = CommonUtils.truncateToTwoDecimals(paramEditable.toString());
			view.setText(newCon);
			view.setSelection(newCon.length());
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
