/*
 * Listens to the custom keyboard. On key code -2, while the name field has focus, it appends a
 * full-width comma separator to the name text.
 */
package cyrabex.qmm.activity;

import cyrabex.qmm.view.OnKeyboardStateListener;

class EditRecordInputActionListener implements OnKeyboardStateListener {
	final EditRecordActivity activity;

	EditRecordInputActionListener(EditRecordActivity activity_) {
		super();
		activity = activity_;
	}

	public void onKeyboardStateChanged(int keyCode) {
		switch (keyCode) {
		case -2:
			if (activity.nameInput.hasFocus()) {
				String str = activity.nameInput.getText().toString();
				// Empty text and text that already ends in a comma are left alone. For example, Li
				// becomes Li， and the cursor moves to the end, while Li， stays as it is.
				if (!str.equals("") && !str.endsWith("，")) {
					str += "，";
					activity.nameInput.setText(str);
					activity.nameInput.setSelection(str.length());
				}
			}
			break;
		}
	}
}
