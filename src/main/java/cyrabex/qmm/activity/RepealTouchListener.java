/*
 * Touch handler that, when the finger is lifted, hides the soft keyboard for the password field's
 * window and finishes the repeal screen.
 */
package cyrabex.qmm.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class RepealTouchListener implements View.OnTouchListener {
    final RepealActivity activity;

    RepealTouchListener(RepealActivity repeal_activity) {
        activity = repeal_activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // Action 1 is MotionEvent.ACTION_UP. Every event returns true, so the view consumes
            // the whole gesture and goes on to receive the up event.
            case 1:
                ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.passwordInput.getWindowToken(), 0);
                activity.finish();
                return true;
        }
        return true;
    }
}
