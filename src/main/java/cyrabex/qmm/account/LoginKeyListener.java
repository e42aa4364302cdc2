/*
 * Submits the login when Enter (key code 66) goes down in the watched view; other keys and key-up
 * are ignored, and returning false lets the view still handle the key.
 */
package cyrabex.qmm.account;

import android.view.KeyEvent;
import android.view.View;

final class LoginKeyListener implements View.OnKeyListener
{
	final LoginActivity activity;

	LoginKeyListener(LoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View param, int action, KeyEvent event)
	{
		if (event.getAction() == 0)
		{
			switch (action)
			{
			case 66:
				LoginActivity.submitLogin(this.activity);
				break;
			default:
				break;
			}
		}

		return false;
	}
}
