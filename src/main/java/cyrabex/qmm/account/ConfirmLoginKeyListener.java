/*
 * Submits the login when Enter (key code 66) goes down in the watched view; key-up and other keys
 * are ignored. Returning false lets the view still handle the key.
 */
package cyrabex.qmm.account;

import android.view.KeyEvent;
import android.view.View;

final class ConfirmLoginKeyListener implements View.OnKeyListener
{
	final ConfirmLoginActivity activity;

	ConfirmLoginKeyListener(ConfirmLoginActivity param)
	{
		this.activity = param;
	}

	@Override
	public final boolean onKey(View param, int action, KeyEvent event)
	{
		if (event.getAction() == 0)
		{
			switch (action)
			{
			case 66:
				ConfirmLoginActivity.submitLogin(this.activity);
				break;
			default:
				break;
			}
		}

		return false;
	}
}
