/*
 * Thin wrappers over Toast.makeText. Each call must come from a thread with a Looper, usually the
 * main thread.
 */
package cyrabex.qmm.util;

import android.content.Context;
import android.widget.Toast;

import app.login.R;

/** Toasts: show is short, showLong long; showNoNetwork shows the network-unavailable text. */
public final class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showNoNetwork(Context context) {
        // The text is read from the app's resources at call time, so it follows the current
        // locale.
        show(context, context.getString(R.string.network_disable));
    }
}
