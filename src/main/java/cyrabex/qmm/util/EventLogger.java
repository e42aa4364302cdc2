/*
 * Forwards each call unchanged to MobclickAgent. onResume and onPause bracket the time a page is
 * visible, so each onResume should be matched by an onPause with the same Context.
 */
package cyrabex.qmm.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Usage statistics: events and page pauses/resumes handed to MobclickAgent.
 */
public final class EventLogger {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }
}
