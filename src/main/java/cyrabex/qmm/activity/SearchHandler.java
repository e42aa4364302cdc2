/*
 * Drives the search screen from messages sent by its worker threads and listeners: reader set-up
 * results, error responses, key updates, animation ticks and Bluetooth readiness. Once the
 * activity is destroyed, every message is dropped. Message 19 dismisses the progress dialog and
 * finishes before the dialogShowing check; the other messages are ignored while dialogShowing is
 * set. Most cases either move the flow on through SearchActivity's static helpers or show a toast
 * and finish.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import java.util.HashMap;
import java.util.Map;

import app.login.R;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.ShareConstants;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.ToastUtil;

final class SearchHandler extends Handler {
  final SearchActivity activity;

  SearchHandler(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    // Only case 10 uses mResult; 0 lets processing continue and 1 stops it.
    int mResult = 0;
    if (activity.destroyed)
      return;

    // Message 19 goes on to the dialogShowing check and the switch after finishing, but the switch
    // has no case for it.
    if (msg.what == 19) {
      CommonUtils.progressDialog.dismiss();
      activity.finish();
    }

    if (activity.dialogShowing)
      return;

    switch (msg.what) {
      case 1:
        activity.statusText.setText(activity.title);
        activity.activateReader();
        break;
      case 2:
        SearchActivity.openBalance(activity);
        break;
      case 3:
        SearchActivity.showError(activity);
        break;
      case 4:
        ToastUtil.showLong(activity, activity.getResources().getString(R.string.error_start_tms));
        activity.finish();
        break;
      case 5:
        activity.statusText.setText(R.string.connect_decoder_canceled);
        break;
      case 6:
        String sKey = "";
        String msg1 = activity.getResources().getString(
          R.string.api_error_message);
        // When respCode is present, a non-empty resperr is shown; otherwise the text that getParam
        // returns for that code. Without respCode, the key stays empty and the generic
        // api_error_message is used.
        if (activity.result.get("respCode") != null) {
          sKey = (String) activity.result.get("respCode");
          msg1 = activity.result.get("resperr") != null
            && !activity.result.get("resperr").equals("") ? (String) activity.result
            .get("resperr") : BaseApplication.instance.getParam(sKey);
        }
        // Code 1117 shows dialog 2 and keeps the screen open; any other code, including the empty
        // key, shows a toast and finishes.
        if (sKey.equalsIgnoreCase("1117")) {
          activity.showDialog(2);
        } else {
          ToastUtil.show(activity, msg1);
          activity.finish();
        }
        break;
      case 7:
        // shareVersion is bumped before the failure screen opens, and searchType is passed to it
        // as tradetype.
        ShareConstants.shareVersion++;
        Intent i = new Intent(activity, ConnectQposFailedActivity.class);
        i.putExtra("tradetype", activity.searchType);
        activity.startActivity(i);
        activity.finish();
        break;
      case 8:
        SearchActivity.startKeyUpdate(activity);
        break;
      // Same error handling as case 6, reading the same result entries.
      case 9:
        String sKey1 = "";
        String reason = activity.getResources().getString(
          R.string.api_error_message);
        if (activity.result.get("respCode") != null) {
          sKey1 = (String) activity.result.get("respCode");
          reason = activity.result.get("resperr") != null
            && !activity.result.get("resperr").equals("") ? (String) activity.result
            .get("resperr") : BaseApplication.instance.getParam(sKey1);
        }
        if (sKey1.equalsIgnoreCase("1117")) {
          activity.showDialog(2);
        } else {
          ToastUtil.show(activity, reason);
          activity.finish();
        }
        break;
      case 10:
        // 0 means the reader may be started for the current reader type
        if (BaseApplication.appState == 0 || BaseApplication.appState == 1) {
          mResult = !activity.isReaderActive() || activity.dialogShowing ? 1 : 0;
        } else if (BaseApplication.appState == 2) {
          mResult = activity.dialogShowing ? 1 : 0;
        } else {
          mResult = 1;
        }
        if (mResult == 0)
          SearchActivity.continueProcessing(activity);
        break;
      case 11:
        Map<String, String> data = new HashMap<String, String>();
        data.put("userid", BaseApplication.instance.merchantData.getUserId());
        data.put("datetime",
          CommonUtils.getCurrentDateTimeMinute());
        // Shows dialog 4; the map built above is not passed on.
        activity.showDialog(4);
        break;
      case 12:
        activity.statusText.setText(R.string.search_audio_connected);
        SearchActivity.startProcessing(activity);
        break;
      case 13:
        activity.statusText.setText(activity.getString(R.string.search_audio_notfound));
        activity.searchIcon.setVisibility(View.VISIBLE);
        // searchRing may be null, so it is stopped and hidden only when present.
        if (activity.searchRing != null) {
          activity.searchRing.clearAnimation();
          activity.searchRing.setVisibility(View.INVISIBLE);
        }

        // A fresh rotation is loaded each time 13 arrives. Its listener posts 16 after every end,
        // so case 16 keeps the icon spinning.
        activity.animation = AnimationUtils.loadAnimation(activity, R.anim.rotate_animation);
        activity.animation.setAnimationListener(new SearchAnimationListener(this));
        activity.searchIcon.setAnimation(activity.animation);
        break;
      case 14:
        ToastUtil.showLong(activity, activity.getResources().getString(R.string.error_start_tms));
        activity.finish();
        break;
      case 15:
        ToastUtil.showLong(activity, activity.getResources().getString(R.string.error_merchant_id));
        activity.finish();
        break;
      case 16:
        // reset rewinds the animation so that startAnimation plays it from the start. In this
        // handler, animation is assigned only by case 13.
        activity.animation.reset();
        activity.searchIcon.startAnimation(activity.animation);
        break;
      case 17:
        // Sent once Bluetooth is on; the MAC address must be read before startProcessing runs.
        activity.macAddress = BaseApplication.dataEngine.getBlueDeviceMac();
        SearchActivity.startProcessing(activity);

        break;
      case 18:
        // Calls setDialogShowing and then shows a progress dialog that cannot be cancelled;
        // message 19 is the case that dismisses it.
        SearchActivity.setDialogShowing(activity);
        CommonUtils.showProgressDialogNotCancelable(
          activity, activity.getString(R.string.search_audio_progress));
        break;
    }
  }
}
