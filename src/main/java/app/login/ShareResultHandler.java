/*
 * Handles share-request results using the same message codes as LoginResultHandler, but without
 * touching the progress dialog or the cancelled flag. Code 1 records in prefs that the first-login
 * share was done, codes 2, 3 and 8 and unknown codes show error toasts, code 4 shows one for
 * statuses 401, 404 and 500, and code 6 is silent.
 */
package app.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.ToastUtil;

final class ShareResultHandler extends Handler {
    final SplashActivity activity;

    ShareResultHandler(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        final Bundle data = msg.getData();

        switch (msg.what) {

            case 1:
                // Writing "firstLoginShareQQWeibo" to prefs keeps the flag across app restarts.
                CommonUtils.saveBoolean(activity.prefs, "firstLoginShareQQWeibo", true);
                break;
            case 4:

                // Any other status, or a missing "http_error" key read as 0, shows nothing.
                if (401 == data.getInt("http_error")) {
                    ToastUtil.show(activity, activity.getResources().getString(R.string.error_401));
                } else if (404 == data.getInt("http_error")) {
                    ToastUtil.show(activity, activity.getResources().getString(R.string.error_404));
                } else if (500 == data.getInt("http_error")) {
                    ToastUtil.show(activity, activity.getResources().getString(R.string.error_default));
                }
                break;
            case 6:
                // Code 6 is accepted with no toast, unlike the default branch.
                break;
            case 8:
                ToastUtil.show(activity, activity.getResources().getString(R.string.error_code));
                break;
            case 2:
                ToastUtil.show(activity, activity.getResources().getString(R.string.error_xinlang));
                break;
            case 3:
                ToastUtil.show(activity, activity.getResources().getString(R.string.error_code));
                break;
            default:
                ToastUtil.show(activity, activity.getResources().getString(R.string.error_default));
        }
    }

}
