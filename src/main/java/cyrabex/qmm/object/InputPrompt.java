package cyrabex.qmm.object;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * For an empty required field that has just taken the focus: opens the soft keyboard on it.
 */
public final class InputPrompt {

	public static void show(Activity activity, EditText field) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
	}
}
