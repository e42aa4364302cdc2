package cyrabex.qmm.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Device facts sent with requests.
 */
public final class Reporter {

    /**
     * The secure ANDROID_ID: the IMEI is not readable by ordinary apps on current Android.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
