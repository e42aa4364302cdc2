/*
 * Text watcher for the login screen that ignores the before and during callbacks. After every edit
 * it asks the login activity to recompute the login button state from the current input.
 */
package cyrabex.qmm.account;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordTextWatcher implements TextWatcher{
	final LoginActivity activity;
	 @Override
	 public final void afterTextChanged(Editable editable)
	    {
		 // Runs on every completed change, including deletions that empty the field.
		 LoginActivity.updateLoginButtonState(activity);
	    }
	    
	    @Override
	    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	    {
	    }
	    
	    @Override
	    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
	    {
	    }
	    
	    PasswordTextWatcher(LoginActivity loginActivity){
	    	activity = loginActivity;
	    }
    
}
