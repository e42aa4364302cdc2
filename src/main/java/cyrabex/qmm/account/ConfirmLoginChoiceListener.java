/*
 * Records in the activity whether the soft keyboard is hidden: state -2 clears keyboardHidden, -3
 * sets it, and any other value leaves it unchanged.
 */
package cyrabex.qmm.account;

import cyrabex.qmm.view.OnKeyboardStateListener;

final class ConfirmLoginChoiceListener implements OnKeyboardStateListener
{
	final ConfirmLoginActivity activity;

	ConfirmLoginChoiceListener(ConfirmLoginActivity param)
	{
		this.activity = param;
	}

	@Override
	public final void onKeyboardStateChanged(int param)
	{
		switch (param)
		{
		default:
		case -2:
		case -3:
			if (param == -2)
				this.activity.keyboardHidden = false;
			else if (param == -3)
				this.activity.keyboardHidden = true;
		}
	}
}
