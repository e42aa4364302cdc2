/*
 * Receives the version-check reply and records the outcome in the shared
 * BaseApplication.statusRecord, creating it in each callback if it is null. onResult stores the
 * raw params on the activity and maps status 1 to a suggested update and 2 to a forced update; any
 * other status means no update and also sends message 0. onSuccess sets status 3, and onFailure
 * sets status 3 and sends message 6.
 */
package app.login;

import android.os.Message;

import java.util.HashMap;

import cyrabex.qmm.model.share.StatusRecord;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.ResponseListener;
import cyrabex.qmm.util.Logger;

final class UpdateCallback implements ResponseListener {
    final SplashActivity activity;

    UpdateCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @SuppressWarnings("boxing")
    @Override
    public final void onResult(int statusCode, HashMap params) {
        if (BaseApplication.statusRecord == null) {
            BaseApplication.statusRecord = new StatusRecord();
        }

        Message message = new Message();

        // params must be non-null, because get is called on it right after.
        activity.pendingParams = params;

        String updataString = null;
        // "news" is optional; when it is missing the news text stays null and is stored as null.
        if (activity.pendingParams.get("news") != null) {
            updataString = (String) activity.pendingParams.get("news");
        }

        switch (statusCode) {
            case 1:
                // Suggest to update
                Logger.info("Suggest to update");
                BaseApplication.statusRecord.setStatus(1);
                // For a suggested update the URL and news go into BaseApplication fields, whereas
                // a forced update stores them in the record through setCode and setName.
                BaseApplication.updateUrl = (String) activity.pendingParams.get("updateURL");
                BaseApplication.updateNews = updataString;
                break;

            case 2:
                // Force to update
                Logger.info("Force to update");
                BaseApplication.statusRecord.setCode((String) activity.pendingParams.get("updateURL"));
                BaseApplication.statusRecord.setName(updataString);
                BaseApplication.statusRecord.setStatus(2);
                break;

            default:
                // don't update
                message.what = 0;
                // Only this branch notifies the activity; statuses 1 and 2 send no message from
                // here.
                activity.messageHandler.sendMessage(message);
                BaseApplication.statusRecord.setStatus(0);
                break;
        }
    }

    @Override
    public final void onSuccess(HashMap result) {
        if (BaseApplication.statusRecord == null) {
            BaseApplication.statusRecord = new StatusRecord();
        }
        BaseApplication.statusRecord.setStatus(3);
    }

    @Override
    public final void onFailure(HashMap result) {
        if (BaseApplication.statusRecord == null) {
            BaseApplication.statusRecord = new StatusRecord();
        }
        BaseApplication.statusRecord.setStatus(3);
        // Code 6 is the one SplashHandler maps to SplashActivity.finishLoginFlow.
        activity.messageHandler.sendEmptyMessage(6);
    }

    @Override
    public final boolean isReady() {
        return false;
    }

}
