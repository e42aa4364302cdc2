/*
 * On each press on the owning layout, focuses its money input and asks the input method service to
 * show the keyboard with SHOW_FORCED. It returns false, so the touch still reaches the layout's
 * normal handling.
 */
package cyrabex.qmm.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 作用于MoneyTouchFoucusLayout，按下时让输入框获得焦点并弹出键盘
 */
final class TouchFocusListener implements View.OnTouchListener {

	final MoneyTouchFoucusLayout layout;

	TouchFocusListener(MoneyTouchFoucusLayout layout) {
		this.layout = layout;	}

	@Override
	public final boolean onTouch(View arg0, MotionEvent event) {

		// Only ACTION_DOWN acts; moves and releases pass through untouched.
		switch(event.getAction()) {

		case MotionEvent.ACTION_DOWN://按下
			layout.input.requestFocus();
			InputMethodManager imm = (InputMethodManager)layout.context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(layout.input, InputMethodManager.SHOW_FORCED);
			break;

		default:
			break;
		}
		return false;
	}
}
