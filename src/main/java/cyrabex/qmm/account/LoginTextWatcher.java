/*
 * Keeps the login button's selected state in step with the inputs: after each password edit it
 * selects the button only when both trimmed texts are non-empty.
 */
package cyrabex.qmm.account;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginTextWatcher implements TextWatcher {
    final LoginActivity activity;

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    LoginTextWatcher(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Both fields are read afresh on every edit, so a password of "  " trims to "" and
        // deselects the button even when the mobile is filled.
        String mobile = activity.mobileInput.getText().toString().trim();
        String pwd = activity.passwordInput.getText().toString().trim();

        if (mobile != null && pwd != null && !mobile.equals("") && !pwd.equals("")) {
            activity.loginButton.setSelected(true);
        } else {
            activity.loginButton.setSelected(false);
        }
    }
}
