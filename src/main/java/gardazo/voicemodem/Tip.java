package gardazo.voicemodem;

import android.util.Log;

/**
 * Log output of the reader library. Debug lines are only written while isTesting is on.
 */
public class Tip {

    private static final String TAG = "voicemodem";
    public static boolean isTesting = false;

    public static void d(String msg) {
        if (isTesting)
            Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(Exception e) {
        Log.e(TAG, e.toString(), e);
    }
}
