/*
 * Caps the integer part of a MoneyEditTextView at seven digits after each edit. Without a dot, the
 * text is cut to its first seven characters. With a dot, the digits before the first dot are cut
 * to seven, while the dot and everything after it stay.
 */
package cyrabex.qmm.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 作用于MoneyEditTextView上的整数的长度限制<br>
 * 整数最大的位数是7位
 */
final class IntegerLimitWatcher implements TextWatcher {

	final MoneyEditTextView view;

	IntegerLimitWatcher(MoneyEditTextView view) {
		this.view = view;	}
	@Override
	public final void afterTextChanged(Editable et) {
		String str;
		if (et != null && !et.toString().equals("")) {
			if (et.toString().indexOf(".") == -1) {

				// 输入数字金额的大小限制在7位以内，没有小数点的时候
				if (et.length() > 7) {
					// Example: "12345678" becomes "1234567", with the cursor at the end.
					str = et.subSequence(0, 7).toString();
					view.setText(str);
					view.setSelection(str.length());
				}
			} else if (et.toString().indexOf(".") != -1) {
				// An integer part over seven digits plus the dot gives length at least 9, so this
				// check catches any integer part over seven digits.
				if (et.toString().length() > 8) {
					// length-3是小数点后面的长度，小数点前的最大长度是7位
					String num = et.toString();
					int index = num.indexOf(".");
					String integerNum = num.substring(0, index);
					String decimalNum = num.substring(index);
					// Example: "12345678.9" splits into "12345678" and ".9", giving "1234567.9"
					// with the cursor just before the dot.
					if (integerNum.length() > 7) {
						integerNum = integerNum.substring(0, 7);
						str = integerNum + decimalNum;
						view.setText(str);
						view.setSelection(integerNum.length());
					}
				}
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
