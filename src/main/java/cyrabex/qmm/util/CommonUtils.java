/*
 * Static helpers shared by the app's screens: device clock readings shifted back by an offset from
 * BaseApplication, conversions between cent counts and decimal amounts, hex and MD5 encoding,
 * asset and preference access, and network queries. The dialog helpers keep the latest alert and
 * confirm dialog in static fields, call closeSlidingMenu on a TimeBarActivity before showing one,
 * and, through the listener classes, again when it is dismissed if a listener is attached.
 * isRepeatedClick keeps one timestamp shared by every caller, so taps on different screens
 * debounce each other.
 */
package cyrabex.qmm.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.CustomViewAbove;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.login.R;
import cyrabex.qmm.activity.TimeBarActivity;
import cyrabex.qmm.object.BaseApplication;

public final class CommonUtils {

    /**
     * Time of the last click accepted by isRepeatedClick; it starts at 0, so the first call is
     * never treated as repeated.
     */
    private static long lastActionTime;
    /**
     * Latest dialog built by showConfirmDialog; package-visible and replaced on every call.
     */
    static Dialog currentDialog = null;
    /**
     * Latest alert from showAlertDialog, kept so the next call can dismiss it before showing a new
     * one.
     */
    private static AlertDialog currentAlertDialog = null;

    /**
     * Each call to the two progress helpers overwrites this, so it holds only the most recent
     * progress dialog.
     */
    public static ProgressDialog progressDialog;
    public static String closeValue = "CLOSE";

    public static String defaultStringB = "unKnow";
    public static String defaultStringC = "unKnow";
    public static String defaultStringD = "unKnow";

    /**
     * True while the active network is connected or still connecting; false when there is no
     * active network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public static Calendar getCurrentCalendar() {
        long currentTime = System.currentTimeMillis();
        // lastUpdateTime is taken as seconds and subtracted from the device clock; for example 30
        // moves the result 30,000 ms earlier. The date and time helpers below apply the same
        // shift.
        long timeDiff = currentTime - BaseApplication.instance.lastUpdateTime * 1000L;
        Calendar calendar = Calendar.getInstance(); // 得到日历
        calendar.setTimeInMillis(timeDiff);
        return calendar;
    }

    public static String getCurrentDateTimeMinute() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - BaseApplication.instance.lastUpdateTime * 1000L;
        date.setTime(timeDiff);
        return formatter.format(date);
    }

    public static String getCurrentDateTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - BaseApplication.instance.lastUpdateTime * 1000L;
        date.setTime(timeDiff);
        return formatter.format(date);
    }

    public static String getCurrentDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - BaseApplication.instance.lastUpdateTime * 1000L;
        date.setTime(timeDiff);
        return formatter.format(date);
    }

    /**
     * Seconds since local midnight of the shifted time, as text; 01:02:03 gives 3600 + 120 + 3 =
     * 3723.
     */
    public static String getSecondsOfDay() {
        Date date = new Date();
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - BaseApplication.instance.lastUpdateTime * 1000L;
        date.setTime(timeDiff);
        int hour = date.getHours();
        int minute = date.getMinutes();
        int second = date.getSeconds();
        int temp = hour * 3600 + minute * 60 + second;
        return Integer.toString(temp);
    }

    /**
     * Shows a message-only alert that the back key cannot cancel, so it stays until code dismisses
     * the returned dialog. Any alert still showing from an earlier call is dismissed first unless
     * the activity is finishing.
     */
    public static AlertDialog showAlertDialog(Context context, String content) {
        if (context instanceof TimeBarActivity) {
            TimeBarActivity activity = (TimeBarActivity) context;
            closeSlidingMenu(activity);
        } else {
            ToastUtil.show(context, "other activity");
        }
        if (currentAlertDialog != null && currentAlertDialog.isShowing()) {
            Activity activity = (Activity) context;
            if (activity != null && !activity.isFinishing())
                currentAlertDialog.dismiss();
        }
        currentAlertDialog = new AlertDialog.Builder(context)
                .setMessage(content).setCancelable(false).create();
        // This listener runs closeSlidingMenu again whenever this alert is dismissed.
        currentAlertDialog
                .setOnDismissListener(new AlertDismissKeyboardListener(context));
        currentAlertDialog.show();
        return currentAlertDialog;
    }

    /**
     * An empty or null button label hides that button. The cancel button closes its own dialog,
     * also after a newer one has taken its place in currentDialog.
     */
    public static Dialog showConfirmDialog(Context context,
                                           View.OnClickListener onClickConfirm, String title, String content,
                                           String cancleString, String confirmString, boolean canCancle,
                                           boolean notShowDialog) {
        if (context instanceof TimeBarActivity) {
            TimeBarActivity activity = (TimeBarActivity) context;
            closeSlidingMenu(activity);
        }
        if (currentDialog != null && currentDialog.isShowing()) {
            Activity activity = (Activity) context;
            if (activity != null)
                activity.isFinishing();
        }
        View view = LayoutInflater.from(context).inflate(
                R.layout.qmm_view_dialog, null);
        TextView contentView = (TextView) view
                .findViewById(R.id.qmm_dialog_content);
        contentView.setText(content);
        TextView titleText = (TextView) view.findViewById(R.id.title_text);
        titleText.setText(title);
        Button cancelButton = (Button) view.findViewById(R.id.qmm_dialog_cancel);
        cancelButton.setText(cancleString);
        Button confirmButton = (Button) view
                .findViewById(R.id.qmm_dialog_confirm);
        confirmButton.setText(confirmString);
        // Hidden buttons still get their text and listeners set below; only their visibility
        // changes.
        if (confirmString == null || confirmString.equals("")) {
            confirmButton.setVisibility(View.GONE);
        }
        if (cancleString == null || cancleString.equals("")) {
            cancelButton.setVisibility(View.GONE);
        }
        // Assigned before the cancel listener is built, so that listener holds this dialog even
        // after later calls replace currentDialog.
        currentDialog = new Dialog(context, R.style.dialog);
        currentDialog.setContentView(view);
        // When notShowDialog is true the dialog is still shown, but it keeps Dialog's default
        // cancelable setting and gets no dismiss listener.
        if (!notShowDialog) {
            currentDialog.setCancelable(canCancle);
            currentDialog
                    .setOnDismissListener(new DialogDismissKeyboardListener(
                            context));
        }
        // Outside touches never cancel the dialog; when it is cancelable, only the back key does.
        currentDialog.setCanceledOnTouchOutside(false);
        cancelButton.setOnClickListener(new DismissDialogClickListener(currentDialog));
        // The confirm listener belongs to the caller; nothing here dismisses the dialog on
        // confirm.
        confirmButton.setOnClickListener(onClickConfirm);
        currentDialog.show();
        return currentDialog;
    }

    public static void showProgressDialog(Context context, String info) {
        // ProgressDialog.show already displays the dialog; the style and cancel settings are
        // applied to it afterwards.
        progressDialog = android.app.ProgressDialog.show(context, null, info,
                true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public static void showProgressDialogNotCancelable(Context context,
                                                       String info) {
        progressDialog = android.app.ProgressDialog.show(context, null, info,
                true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static boolean getSavedBoolean(SharedPreferences sp, String key) {
        // A missing key reads as false.
        return sp.getBoolean(key, false);
    }

    public static void saveBoolean(SharedPreferences sp, String key, boolean b) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, b);
        // commit writes synchronously on the calling thread; its success result is ignored.
        editor.commit();
    }

    public static String truncateToTwoDecimals(String s) {
        // Cuts without rounding: "3.14159" gives "3.14", while "3.1" and "3" come back unchanged
        // because the part from the dot is at most two characters long.
        if (s.indexOf(".") == -1
                || s.substring(s.indexOf(".")).length() <= 2) {
            return s;
        }
        return s.substring(0, s.indexOf(".") + 3);
    }

    /**
     * Turns an integer cent count into a two-decimal amount: "12345" gives "123.45", "7" gives
     * "0.07", and "-50" is made positive, formatted as "0.50" and prefixed to "-0.50". Text that
     * Long.parseLong rejects throws NumberFormatException.
     */
    public static String formatCentsToAmount(String amount) {
        boolean isNegative = false;
        long amountLong = Long.parseLong(amount);
        if (amountLong < 0) {
            isNegative = true;
            amountLong = amountLong * (-1);
            amount = String.valueOf(amountLong);
        }
        String result = "";
        if (amount.length() > 2) {
            String front = amount.substring(0, amount.length() - 2);
            String behind = amount.substring(amount.length() - 2,
                    amount.length());
            result = front + "." + behind;
        } else if (amount.length() == 2) {
            result = "0." + amount;
        } else if (amount.length() == 1) {
            result = "0.0" + amount;
        } else {
            result = amount;
        }
        return isNegative ? ("-" + result) : result;
    }

    /**
     * Converts a decimal amount to cents using at most two digits after the dot, without rounding:
     * "12" gives 1200, "12.3" gives 1230 and "1.239" gives 123. The part before the dot must parse
     * as an integer.
     */
    public static int yuanToFen(String yuanString) {
        int yuan;
        if (yuanString.indexOf(".") == -1) {
            yuan = Integer.parseInt(yuanString) * 100;
        } else {
            yuan = Integer.parseInt(yuanString.substring(0,
                    yuanString.indexOf(".")));
            int fen = yuan * 100;
            // A missing first decimal digit, as in "12.", throws inside the try and adds nothing.
            try {
                int jiao = Integer.parseInt(yuanString.substring(
                        yuanString.indexOf(".") + 1, yuanString.indexOf(".") + 2));
                fen += jiao * 10;
            } catch (Exception e) {

            }

            // The same holds for the second digit, so "12.3" stops at 1230.
            try {
                int jiao = Integer.parseInt(yuanString.substring(
                        yuanString.indexOf(".") + 2, yuanString.indexOf(".") + 3));
                fen += jiao;
            } catch (Exception e) {

            }
            yuan = fen;
        }
        return yuan;
    }

    public static String formatSixDigits(String cardLast) {
        // "123" gives "000123"; values longer than six digits are not shortened.
        return String.format("%06d", Integer.parseInt(cardLast));
    }

    /**
     * Reads a string entry from the application's manifest meta-data; returns null for null
     * arguments, an unknown package, no meta-data bundle or no such key.
     */
    public static String getMetaData(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }

        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle bundle = null;
            if (ai != null) {
                bundle = ai.metaData;
            }
            if (bundle != null) {
                return bundle.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return null;
    }

    /**
     * Returns "wifi" on Wi-Fi and otherwise the active network's lowercased extra info. With no
     * active network the exception is caught and "Unknown" is returned; if the extra info is null,
     * the lowercased type name already stored is returned.
     */
    public static String getNetworkType(Context context) {
        String netType = "Unknown";
        try {
            ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectMgr.getActiveNetworkInfo();
            netType = info.getTypeName().toLowerCase();

            if (!netType.equals("wifi")) {
                netType = info.getExtraInfo().toLowerCase();
            }
            if (netType == null || netType.equals("")) {
                netType = "Unknown";
            }
        } catch (Exception e) {
        }

        return netType;
    }

    /**
     * Input longer than 8 bytes is folded by XORing each full 8-byte block into one 8-byte result:
     * with 20 bytes, times is 2, so bytes 0 to 15 are folded and 16 to 19 are left out. Input of 8
     * bytes or fewer comes back as a copy of the same length.
     */
    public static byte[] xorFoldBytes(byte[] srcBuffer) { // xor fold to 8
        // bytes
        int srcLen = srcBuffer.length;
        byte[] dstBuffer = new byte[8];
        int times = srcLen / 8;
        if (srcLen <= 8) {
            dstBuffer = srcBuffer.clone();
            return dstBuffer;
        } else {
            for (int i = 0; i < times; i++) {
                for (int j = 0; j < 8; j++) {
                    dstBuffer[j] = (byte) (dstBuffer[j] ^ srcBuffer[i * 8 + j]);
                }
            }
        }
        return dstBuffer;
    }

    /**
     * Returns true when called 1 to 799 ms after the last accepted call. A repeated call does not
     * update lastActionTime, so the window counts from the last accepted click; a clock that moved
     * backwards gives a negative difference and counts as a new click.
     */
    public static boolean isRepeatedClick() { // prevent the repeated click
        long now = System.currentTimeMillis();
        if (0 < now - lastActionTime && now - lastActionTime < 800) {
            return true;
        }
        lastActionTime = now;
        return false;
    }

    public static String getLastThreeChars(String s) {
        // "abcdef" gives "def"; strings shorter than three characters throw.
        return s.substring(s.length() - 3, s.length());
    }

    /**
     * Each pair of uppercase hex digits becomes one byte, high digit first: "1A" gives 0x10 | 0x0A
     * = 0x1A. An odd last character is dropped by the halved length.
     */
    public static byte[] hexToBytes(String hex) {
        int m = 0, n = 0;
        int byteLen = hex.length() / 2; // 每两个字符描述一个字节
        byte[] ret = new byte[byteLen];
        char[] hexChars = hex.toCharArray();
        for (int i = 0; i < byteLen; i++) {
            m = i * 2;
            n = m + 1;
            ret[i] = (byte) (Byte.valueOf((byte) "0123456789ABCDEF"
                    .indexOf(hexChars[m])) << 4);
            ret[i] |= (byte) Byte.valueOf((byte) "0123456789ABCDEF"
                    .indexOf(hexChars[n]));
        }
        return ret;
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes != null) {
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking before the shift keeps sign extension out of the high digit, so byte -85
                // (0xAB) gives "AB".
                builder.append("0123456789ABCDEF".charAt((b & 0xF0) >> 4))
                        .append("0123456789ABCDEF".charAt(b & 0x0F));
            }
            return builder.toString();
        } else {
            return null;
        }
    }

    public static String removeDashes(String loginNO2) {
        // "123-456" gives "123456".
        String loginNO = loginNO2.replace("-", "");
        return loginNO;
    }

    /**
     * Keeps only the digits, so "2024-01-02 03:04:05" becomes "20240102030405".
     */
    public static String formatDateTime(String dateTime) {
        return dateTime.replaceAll("[^0-9]", "");
    }

    /**
     * Uppercase hex of the text's bytes, e.g. "000123" becomes "303030313233".
     */
    public static String toHexRandom(String s) {
        return bytesToHex(s.getBytes());
    }

    /**
     * Reads the whole asset in 32 KB chunks and decodes it with the platform default charset; any
     * failure prints the stack trace and returns null.
     */
    public static String readAssetText(String fileName, Context ctx) {
        BufferedInputStream bis = null;
        String result = null;
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            bis = new BufferedInputStream(ctx.getAssets().open(fileName));
            int read = 0;
            byte[] buffer = new byte[32 * 1024];
            while ((read = bis.read(buffer)) >= 0) {
                bos.write(buffer, 0, read);
            }
            byte[] b = bos.toByteArray();
            result = new String(b);
            bos.flush();
            bos.close();
            // Each stream is set to null after closing so the finally block closes only streams
            // left open by an exception.
            bos = null;
            bis.close();
            bis = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.flush();
                    bos.close();
                } catch (Exception e) {
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Returns the MD5 of the text's default-charset bytes as 32 uppercase hex characters; if MD5
     * is unavailable, digest stays null and the result is null.
     */
    public static String md5Hex(String message) {
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            digest = md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return bytesToHex(digest);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Acts only when some view has focus and is attached to a window, since hiding the
        // keyboard needs its window token.
        if (imm != null && activity.getCurrentFocus() != null
                && activity.getCurrentFocus().getWindowToken() != null)
            imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), 0);
    }

    /**
     * Strings longer than 10 characters become the first six, nine asterisks and the last four,
     * always 19 characters: "6222021234567890" gives "622202*********7890". Null or shorter input
     * is returned as is.
     */
    public static String maskAccountNumber(String acnt) {
        StringBuilder accountBuilder = new StringBuilder(20);

        if ((acnt != null) && (acnt.length() > 10)) {
            String front = acnt.substring(0, 6);
            String rear = acnt.substring(acnt.length() - 4);

            accountBuilder.append(front);
            for (int index = 0; index < 9; index += 1) {
                accountBuilder.append("*");
            }
            accountBuilder.append(rear);
            acnt = accountBuilder.toString();
        }
        return acnt;
    }

    /**
     * Does nothing when the activity has no sliding menu or n() returns null.
     */
    public static void closeSlidingMenu(TimeBarActivity basePayActivity) {
        SlidingMenu slidingMenu = basePayActivity.getSlidingMenu();
        if (slidingMenu != null) {
            CustomViewAbove viewAbove = slidingMenu.n();
            if (viewAbove != null) {
                viewAbove.f();
            }
        }
    }

    /**
     * Builds a new dialog on each call that is not stored in currentAlertDialog; its one positive
     * button does nothing beyond the dialog closing itself.
     */
    public static void showAlert(Context context, String msg) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(msg)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton("确定", new NoOpClickListener()).create()
                .show();
    }
}
