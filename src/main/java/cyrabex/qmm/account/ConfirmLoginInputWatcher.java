/*
 * Re-evaluates the login button after every edit of the watched field through the activity's
 * updateLoginButtonState; the before and during hooks are empty, so only the finished text is
 * used.
 */
package cyrabex.qmm.account;

import android.text.Editable;
import android.text.TextWatcher;

final class ConfirmLoginInputWatcher implements TextWatcher
{
	final ConfirmLoginActivity activity;

	ConfirmLoginInputWatcher(ConfirmLoginActivity param)
	{
		this.activity = param;
	}

	public final void afterTextChanged(Editable param)
	{
		ConfirmLoginActivity.updateLoginButtonState(this.activity);
	}

	public final void beforeTextChanged(CharSequence param, int action, int count, int start)
	{
	}

	public final void onTextChanged(CharSequence param, int start, int before, int count)
	{
	}
}
