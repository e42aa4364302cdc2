package cyrabex.qmm.activity;

import cyrabex.qmm.view.OnKeyboardStateListener;

/**
 * When the keyboard hides (-2) while the memo has focus, the memo gets a closing full-width comma.
 */
final class KeyboardListener implements OnKeyboardStateListener {
	final CashRecordActivity activity;

	KeyboardListener(CashRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onKeyboardStateChanged(int state) {
		if (state == -2 && activity.memoInput.hasFocus()) {
			String memo = activity.memoInput.getText().toString();
			if (!memo.equals("") && !memo.endsWith("，")) {
				memo += "，";
				activity.memoInput.setText(memo);
				activity.memoInput.setSelection(memo.length());
			}
		}
	}
}
