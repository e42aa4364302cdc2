/*
 * Static wrappers over android.util.Log that all write under the tag "qmm". Several methods are
 * synonyms that write at the same level, so choosing between them changes nothing in the output;
 * the Throwable variants write the stack trace at warn or error level.
 */
package cyrabex.qmm.util;

import android.util.Log;

/**
 * The app's log, written to android.util.Log under one tag.
 */
public final class Logger {
    private static final String TAG = "qmm";

    public static void debug(String msg) {
        // String.valueOf makes a null message print as the text "null" instead of being passed on
        // as null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(Throwable e) {
        Log.w(TAG, e);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logException(Throwable e) {
        Log.w(TAG, e);
    }

    public static void logError(Throwable e) {
        // An empty message goes with the throwable, and Log.e appends its stack trace, so the
        // entry is the trace alone.
        Log.e(TAG, "", e);
    }

    public static void logMessage(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(Throwable e) {
        Log.e(TAG, "", e);
    }

    public static void trace(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void verbose(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
