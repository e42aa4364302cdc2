/*
 * Records in LoginActivity.keyboardHidden whether the password keyboard is hidden; onBackPressed
 * reads that flag.
 */
package cyrabex.qmm.account;

import cyrabex.qmm.view.OnKeyboardStateListener;

final class KeyboardStateListener implements OnKeyboardStateListener {
    final LoginActivity activity;

    // 根据键盘状态记录密码键盘是否隐藏
    @Override
    public final void onKeyboardStateChanged(int keyboardState) {
        // State -3 sets the flag and -2 clears it; any other value leaves it as it was.
        switch (keyboardState) {
            case -3:
                activity.keyboardHidden = true;

                break;
            case -2:
                activity.keyboardHidden = false;
                break;
        }
    }

    KeyboardStateListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }
}
