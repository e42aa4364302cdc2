/*
 * Re-evaluates the login button after every edit of the password field through
 * updateLoginButtonState; the before and during hooks are empty, so only the finished text is
 * used.
 */
package cyrabex.qmm.account;

import android.text.Editable;
import android.text.TextWatcher;

final class ConfirmLoginPasswordWatcher implements TextWatcher
{
	final ConfirmLoginActivity activity;

	ConfirmLoginPasswordWatcher(ConfirmLoginActivity param)
	{
		this.activity = param;
	}

	public final void afterTextChanged(Editable param)
	{
		ConfirmLoginActivity.updateLoginButtonState(this.activity);
	}

	public final void beforeTextChanged(CharSequence param, int start, int count, int after)
	{
	}

	public final void onTextChanged(CharSequence param, int start, int before, int count)
	{
	}
}
