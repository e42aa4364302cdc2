package cyrabex.qmm.util;

import android.os.Environment;

import java.io.File;

/**
 * The app's folder on external storage and the shared response constants.
 */
public final class StorageUtil {
    /** respcd of a successful server answer. */
    public static final String successCode = "0000";
    /** Target of the certificate share post (FXPOST). */
    public static String shareUrl = "https://fx.payapp.example/1/classes/Certificate";

    public static boolean hasStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The folder, made if missing; ends with a separator, so a file name can be appended directly. */
    public static String getStoragePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "qmm");
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }
}
