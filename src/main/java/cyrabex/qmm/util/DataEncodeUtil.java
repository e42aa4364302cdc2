package cyrabex.qmm.util;

import android.util.Base64;

/**
 * Base64 text of binary data (the signature picture).
 */
public final class DataEncodeUtil {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
