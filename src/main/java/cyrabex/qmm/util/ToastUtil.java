package cyrabex.qmm.util;

import android.content.Context;
import android.widget.Toast;

import app.login.R;

/**
 * One toast under the names its callers use: the *Long* names show it long, the others short.
 * showNoNetwork and showNetworkUnavailable show the network-unavailable text.
 */
public final class ToastUtil {

    private static void toast(Context context, String msg, int length) {
        Toast.makeText(context, msg, length).show();
    }

    public static void show(Context context, String msg) { toast(context, msg, Toast.LENGTH_SHORT); }
    public static void showShort(Context context, String msg) { toast(context, msg, Toast.LENGTH_SHORT); }
    public static void showToast(Context context, String msg) { toast(context, msg, Toast.LENGTH_SHORT); }
    public static void showError(Context context, String msg) { toast(context, msg, Toast.LENGTH_SHORT); }
    public static void showErrorToast(Context context, String msg) { toast(context, msg, Toast.LENGTH_SHORT); }
    public static void showMessage(Context context, String msg) { toast(context, msg, Toast.LENGTH_SHORT); }
    public static void showMessageShort(Context context, String msg) { toast(context, msg, Toast.LENGTH_SHORT); }
    public static void showTip(Context context, String msg) { toast(context, msg, Toast.LENGTH_SHORT); }
    public static void showInfo(Context context, String msg) { toast(context, msg, Toast.LENGTH_SHORT); }
    public static void showHint(Context context, String msg) { toast(context, msg, Toast.LENGTH_SHORT); }
    public static void showWarning(Context context, String msg) { toast(context, msg, Toast.LENGTH_SHORT); }
    public static void showAlert(Context context, String msg) { toast(context, msg, Toast.LENGTH_SHORT); }
    public static void showNotice(Context context, String msg) { toast(context, msg, Toast.LENGTH_SHORT); }
    public static void showLong(Context context, String msg) { toast(context, msg, Toast.LENGTH_LONG); }
    public static void showLongToast(Context context, String msg) { toast(context, msg, Toast.LENGTH_LONG); }

    public static void showNoNetwork(Context context) {
        toast(context, context.getString(R.string.network_disable), Toast.LENGTH_SHORT);
    }

    public static void showNetworkUnavailable(Context context) {
        toast(context, context.getString(R.string.network_disable), Toast.LENGTH_SHORT);
    }
}
