/*
 * Applies the results of the init and network-check requests to TimeBarActivity on the UI thread.
 * Init messages 1 to 7, 10 and 13 act only while apiState is 1 and move it to 2, 3 or 4. Network
 * messages 14 to 17 act only while netState is 1 and move it to 2, 3, 4 or 5.
 * ApiResultWaitRunnable polls both fields from another thread and sends 19 and 21. Every message
 * is dropped once the activity is destroyed.
 */
package cyrabex.qmm.activity;

import android.os.Handler;
import android.os.Message;

import app.login.R;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.ToastUtil;

final class TimeBarHandler extends Handler {
  final TimeBarActivity activity;

  TimeBarHandler(TimeBarActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    if (activity.destroyed)
      return;

    switch (msg.what) {
      case 0:
        TimeBarActivity.autoLogin(activity);
        break;
      case 1:
        // Checking for 1 makes a late or duplicate result a no-op once the state has moved on.
        if (activity.apiState == 1) {

          // Cases 1 and 2 differ only in the final argument, false here and true there; msg.obj is
          // passed through unchanged.
          BaseApplication.instance.showErrorDialog(
            activity, (String) activity.responseData
              .get("updateURL"), msg.obj, false);

          activity.apiState = 2;
        }
        break;
      case 2:
        if (activity.apiState == 1) {

          BaseApplication.instance.showErrorDialog(
            activity, (String) activity.responseData
              .get("updateURL"), msg.obj, true);
          activity.apiState = 2;
        }
        break;
      case 3:
        if (activity.apiState == 1) {

          activity.showDialog(6);
          activity.apiState = 3;
        }
        break;
      case 5:
        if (activity.apiState == 1) {
          // Success: record the check time, copy user ID, group and merchant name from
          // errorResponse and the name and password from loginParams into merchantData, then set
          // state 2 so the waiting runnable sends its message.
          activity.lastCheckTime = System
            .currentTimeMillis();
          TimeBarActivity.emptyHook();
          activity.checkPendingErrors();
          activity.showNoticeBanner();

          BaseApplication.instance.merchantData
            .setUserId((String) activity.errorResponse
              .get("userID"));
          BaseApplication.instance.merchantData
            .setUserName((String) activity.loginParams
              .get("userName"));
          BaseApplication.instance.merchantData
            .setPassword((String) activity.loginParams
              .get("password"));

          String groupId = null;
          // groupid is optional; when it is absent, the stored group ID is left as it was.
          if (activity.errorResponse.get("groupid") != null) {
            groupId = (String) activity.errorResponse
              .get("groupid");
            Logger.debug("Qfmain groupId:" + groupId);
          }
          if (groupId != null)
            BaseApplication.instance.merchantData
              .setGroupId(groupId);

          // A missing mchntnm stores an empty name rather than keeping the old one.
          String mchntnm = "";
          if (activity.errorResponse.get("mchntnm") != null)
            mchntnm = (String) activity.errorResponse
              .get("mchntnm");

          BaseApplication.instance.merchantData
            .setMerchantName(mchntnm);

          String need_update = null;
          if (activity.errorResponse.get("need_update") != null) {
            need_update = activity.errorResponse
              .get("need_update").toString();
          }

          // Only the string "1" clears upToDate; other values leave it unchanged and never set it
          // true.
          if (need_update != null
            && need_update.equals("1"))
            BaseApplication.upToDate = false;

          if (activity.errorResponse
            .get("terminalids") != null) {
            BaseApplication.terminalIds = (String) activity.errorResponse
              .get("terminalids");
            Logger.debug("terminalIds:"
              + BaseApplication.terminalIds);
          }

          BaseApplication.loggedOut = false;
          activity.apiState = 2;
        }
        break;
      case 6:
        if (activity.apiState == 1) {

          activity.showDialog(7);
          activity.apiState = 3;
        }
        break;
      case 7:
        if (activity.apiState == 1) {
          activity.showDialog(8);
          activity.apiState = 3;
        }
        break;
      case 8:
        // the start's init offered an update (status 1): offer it here too
        BaseApplication.instance.showErrorDialog(activity, BaseApplication.updateUrl, BaseApplication.updateNews, false);
        break;
      case 9:
        TimeBarActivity.emptyHook();
        break;
      case 10:
        if (activity.apiState == 1) {
          activity.showDialog(9);
          activity.apiState = 3;
        }
        break;
      case 11:
        // HTTP client setup runs on its own thread; hideProgress runs immediately without waiting
        // for it.
        Thread t = new Thread(new EngineStartRunnable(this));
        t.start();
        TimeBarActivity.hideProgress(activity);
        break;
      case 12:
        TimeBarActivity.emptyHook();
        break;
      case 13:
        if (activity.apiState == 1) {
          // State 4 makes ApiResultWaitRunnable send 40 instead of the caller's message;
          // initialized is cleared as well.
          activity.apiState = 4;
          activity.initialized = false;
        }
        break;
      case 14:
        // netState 2 releases ApiResultWaitRunnable to send the caller's message.
        if (activity.netState == 1) {
          TimeBarActivity.emptyHook();
          activity.netState = 2;
          activity.pendingRefresh = false;
        }
        break;
      case 15:
        // netState 5 ends the runnable's wait without any message being sent.
        if (activity.netState == 1) {
          BaseApplication.instance.showErrorDialog(
            activity, (String) activity.responseData
              .get("updateURL"), msg.obj, true);
          activity.netState = 5;
        }
        break;
      case 16:
        if (activity.netState == 1) {
          activity.showDialog(6);
          activity.netState = 3;
        }
        break;
      case 17:
        if (activity.netState == 1) {
          // netState 4 also ends the wait with nothing sent.
          activity.netState = 4;
          activity.pendingRefresh = false;
        }
        break;
      case 18:
        activity.updateProgressVisibility();
        break;
      case 19:
        TimeBarActivity.checkNetworkWithProgress(activity);
        break;
      case 20:
        ToastUtil
          .show(activity, activity.getString(R.string.str_need_check_macklive));
        break;
      case 21:
        // Falls through to default, which only breaks.
        TimeBarActivity.startInitWithProgress(activity);
      default:
        break;
    }

  }
}
