/*
 * Submits the reader login when Enter is pressed in the watched view.
 */
package cyrabex.qmm.activity;

import android.view.KeyEvent;
import android.view.View;

final class ReaderEnterKeyListener implements View.OnKeyListener {
    final ReaderActivity activity;

    ReaderEnterKeyListener(ReaderActivity reader_activity) {
        activity = reader_activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down counts, so one press submits once rather than also on release.
        if (event.getAction() != KeyEvent.ACTION_DOWN)
            return false;
        switch (keyCode) {
            default:
                break;

            case KeyEvent.KEYCODE_ENTER: 
                activity.submitLogin();
                break;
        }
        // Returning false leaves the key event unconsumed even after submitting, so other handlers
        // still receive it.
        return false;
    }
}
