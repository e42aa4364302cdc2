/*
 * Handles the result messages of the account login request on the handler's thread. Message 1
 * carries a Bundle; on "success" it stores the open id of the platform used, reads the account uid
 * and mobile, and then binds the member service, opens the time bar screen, or sends the user to
 * the QQ-account tip screen. Every other code clears the activity's cancelled flag so the login
 * buttons respond again, closes the progress dialog, and for most codes shows an error toast.
 */
package app.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cyrabex.qmm.activity.TipUseQfAccountLoginAct;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.ToastUtil;

final class LoginResultHandler extends Handler {
    final SplashActivity activity;

    LoginResultHandler(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        final Bundle data = msg.getData();

        // clearBusy runs before the switch, so it happens for every message code.
        activity.clearBusy();
        switch (msg.what) {
            case 1:
                // A message 1 without this key does nothing beyond clearBusy.
                if (data != null && data.containsKey("json_cache_key")) {
                    activity.userName = data.getString("json_cache_key");

                    // The "success" entry must be present, because equals is called directly on
                    // the value read from the bundle.
                    if (data.getString("success").equals(
                            "success")) {

                        // Only the open id of the platform used for this login is kept; the other
                        // is set to an empty string so no id from the other platform remains
                        // stored.
                        if (BaseApplication.instance.userMode == 2) {
                            BaseApplication.dataEngine.setSinaOpenId(activity.openId);
                            BaseApplication.dataEngine.setQqOpenId("");

                        } else if (BaseApplication.instance.userMode == 1) {
                            // Slot 0 of qqUserInfo holds the QQ openid written by
                            // QqOpenIdListener.
                            BaseApplication.dataEngine.setQqOpenId(activity.qqUserInfo[0]);
                            BaseApplication.dataEngine.setSinaOpenId("");

                        }

                        activity.userStatus = data
                                .getString("qf_uid");
                        activity.mobile = data.getString("mobile");
                        // The saved "load_first_time_record" flag decides the route: false binds
                        // the member service, whose connection then starts a record sync in
                        // SyncServiceConnection; true routes by the account uid.
                        activity.busy = CommonUtils.getSavedBoolean(
                                activity.prefs,
                                "load_first_time_record");
                        if (false == activity.busy) {
                            activity.bindMemberService();
                        } else {
                            // A uid of null, the text "null", an empty string or "0" all count as
                            // no linked account; for example qf_uid "0" opens the time bar screen,
                            // while "12345" opens TipUseQfAccountLoginAct.
                            if (activity.userStatus == null
                                    || activity.userStatus.equals("null")
                                    || activity.userStatus.equals("")
                                    || activity.userStatus.equals("0")) {
                                activity.openTimeBarActivity();
                            } else {
                                final Intent intent = new Intent(activity,
                                        TipUseQfAccountLoginAct.class);
                                // The mobile extra is added only when a number was returned.
                                if (activity.mobile != null) {
                                    intent.putExtra("mobile", activity.mobile);
                                }
                                activity.startActivity(intent);
                                // Finishing removes the splash screen from the back stack, so Back
                                // from the tip screen does not return to it.
                                activity.finish();
                            }

                        }

                    } else {
                        ToastUtil
                                .show(activity,
                                        "已经存在账号，或者创建账号失败!");
                    }
                }
                break;
            case 4:
                // Clearing cancelled lets the QQ and Weibo click listeners start a login again,
                // since both return early while it is true.
                activity.cancelled = false;
                activity.progressDialog.dismiss();
                // Only 401, 404 and 500 produce a toast; any other status, or a missing
                // "http_error" key, which getInt reads as 0, just closes the dialog.
                if (401 == data.getInt("http_error")) {
                    ToastUtil.show(activity,
                            activity.getResources().getString(R.string.error_401));
                } else if (404 == data.getInt("http_error")) {
                    ToastUtil.show(activity,
                            activity.getResources().getString(R.string.error_404));
                } else if (500 == data.getInt("http_error")) {
                    ToastUtil.show(activity,
                            activity.getResources().getString(R.string.error_default));
                }
                break;
            case 6:
                activity.cancelled = false;
                activity.progressDialog.dismiss();
                break;
            case 8:
                activity.cancelled = false;
                activity.progressDialog.dismiss();
                // Codes 8 and 3 show the same error_code text.
                ToastUtil.show(activity, activity.getResources().getString(R.string.error_code));
                break;
            case 2:
                activity.cancelled = false;
                activity.progressDialog.dismiss();
                ToastUtil.show(activity, activity.getResources().getString(R.string.error_xinlang));
                break;
            case 3:
                activity.cancelled = false;
                activity.progressDialog.dismiss();
                ToastUtil.show(activity, activity.getResources().getString(R.string.error_code));
                break;
            default:
                activity.cancelled = false;
                activity.progressDialog.dismiss();
                ToastUtil.show(activity, activity.getResources().getString(R.string.error_default));
        }
    }
}
