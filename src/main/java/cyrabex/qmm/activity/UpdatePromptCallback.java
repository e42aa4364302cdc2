/*
 * Posts the outcome of a second update request to TimeBarActivity and writes it into
 * BaseApplication.statusRecord, creating the record when it is null. Result code 1 and unknown
 * codes both post 14. They differ only in the status written (1 or 0) and in obj, which only the
 * suggest case sets.
 */
package cyrabex.qmm.activity;

import android.os.Message;

import java.util.HashMap;

import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.ResponseListener;
import cyrabex.qmm.model.share.StatusRecord;
import cyrabex.qmm.util.Logger;

/**
 * Same shape as UpdateCheckCallback, but it posts codes 14 to 17 and tracks its own
 * pendingRefresh flag. Both listeners can therefore share one activity without their
 * first-call flags interfering.
 */
final class UpdatePromptCallback
  implements ResponseListener
{
  final TimeBarActivity activity;

  UpdatePromptCallback(TimeBarActivity paramTimeBarActivity)
  {
    this.activity = paramTimeBarActivity;
  }

  // Returns false only on the first call, true afterwards
  @Override
  public final boolean isReady()
  {
    boolean bool = true;
    // pendingRefresh stays true after the first call, so even a new instance on the same activity
    // returns true.
    if (!this.activity.pendingRefresh)
    {
      this.activity.pendingRefresh = true;
      bool = false;
    }
    return bool;
  }

  @Override
  public final void onFailure(HashMap paramHashMap)
  {
    Message localMessage = new Message();
    this.activity.responseData = paramHashMap;
    // Failure posts 17 and success posts 16, yet both record status 3.
    localMessage.what = 17;
    this.activity.uiHandler.sendMessage(localMessage);
    if (BaseApplication.statusRecord == null)
      BaseApplication.statusRecord = new StatusRecord();
    BaseApplication.statusRecord.setStatus(3);
  }

  @Override
  public final void onResult(int paramInt, HashMap paramHashMap)
  {
    if (BaseApplication.statusRecord == null)
      BaseApplication.statusRecord = new StatusRecord();
    Message localMessage = new Message();
    this.activity.responseData = paramHashMap;
    String str;
    if (this.activity.responseData.get("news") != null)
      str = (String)this.activity.responseData.get("news");
    else
      str = null;
    switch (Integer.valueOf(paramInt))
    {
    case 1:
      Logger.info("Suggest to update");
      // Unlike UpdateCheckCallback, this case leaves the record's code and name unset and changes
      // only updateUrl and updateNews.
      BaseApplication.updateUrl = (String)this.activity.responseData.get("updateURL");
      BaseApplication.updateNews = str;
      localMessage.obj = str;
      localMessage.what = 14;
      this.activity.uiHandler.sendMessage(localMessage);
      BaseApplication.statusRecord.setStatus(1);
      break;
    case 2:
      Logger.info("Force to update");
      // Fills the record's code and name but leaves BaseApplication.updateUrl unchanged, so any
      // earlier value stays.
      localMessage.what = 15;
      localMessage.obj = str;
      this.activity.uiHandler.sendMessage(localMessage);
      BaseApplication.statusRecord.setCode((String)this.activity.responseData.get("updateURL"));
      BaseApplication.statusRecord.setName(str);
      BaseApplication.statusRecord.setStatus(2);
      break;
    default:
      // For example, onResult(5, map) posts what=14 with a null obj and records status 0.
      localMessage.what = 14;
      this.activity.uiHandler.sendMessage(localMessage);
      BaseApplication.statusRecord.setStatus(0);
      break;
    }
  }

  @Override
  public final void onSuccess(HashMap paramHashMap)
  {
    Message localMessage = new Message();
    this.activity.responseData = paramHashMap;
    localMessage.what = 16;
    this.activity.uiHandler.sendMessage(localMessage);
    if (BaseApplication.statusRecord == null)
      BaseApplication.statusRecord = new StatusRecord();
    BaseApplication.statusRecord.setStatus(3);
  }
}
