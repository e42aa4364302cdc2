/*
 * Re-evaluates the reader screen's login button after each edit of the watched text field by
 * calling updateLoginButton. The before and on-change callbacks do nothing.
 */
package cyrabex.qmm.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class ReaderAmountWatcher implements TextWatcher {
    final ReaderActivity activity;

    ReaderAmountWatcher(ReaderActivity reader_activity) {
        activity = reader_activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // afterTextChanged runs once the edit is applied, so updateLoginButton sees the new text.
        activity.updateLoginButton();
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j,
            int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
