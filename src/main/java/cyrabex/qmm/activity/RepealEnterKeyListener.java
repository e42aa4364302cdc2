/*
 * Confirms the repeal screen when Enter is pressed in the watched view.
 */
package cyrabex.qmm.activity;

import android.view.KeyEvent;
import android.view.View;

final class RepealEnterKeyListener implements View.OnKeyListener {
    final RepealActivity activity;

    RepealEnterKeyListener(RepealActivity repeal_activity) {
        activity = repeal_activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down counts, so one press confirms once rather than also on release.
        if (event.getAction() != KeyEvent.ACTION_DOWN)
            return false;
        switch (keyCode) {
            default:
                break;

            case KeyEvent.KEYCODE_ENTER: 
                RepealActivity.confirm(activity);
                break;
        }
        // Returning false leaves the key event unconsumed even after confirming, so other handlers
        // still receive it.
        return false;
    }
}
