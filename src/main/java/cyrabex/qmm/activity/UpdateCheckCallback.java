/*
 * Reports the outcome of an update check to TimeBarActivity and records it in
 * BaseApplication.statusRecord. onResult splits on the result code: 1 suggests an update, 2 forces
 * one and anything else means none. onSuccess and onFailure post their own codes, and both record
 * status 3.
 */
package cyrabex.qmm.activity;

import android.os.Message;

import java.util.HashMap;

import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.ResponseListener;
import cyrabex.qmm.model.share.StatusRecord;
import cyrabex.qmm.util.Logger;

/**
 * Listener for the update check. Every path stores the map in responseData, posts a code to
 * uiHandler and records a status on BaseApplication.statusRecord, which is created here if it is
 * still null.
 */
final class UpdateCheckCallback
  implements ResponseListener
{
  final TimeBarActivity activity;

  UpdateCheckCallback(TimeBarActivity paramTimeBarActivity)
  {
    this.activity = paramTimeBarActivity;
  }

  // Returns false only on the first call, true afterwards
  @Override
  public final boolean isReady()
  {
    // The flag lives on the activity, so even a new listener on the same activity returns true
    // once initialized is set.
    boolean bool = true;
    if (!this.activity.initialized)
    {
      this.activity.initialized = true;
      bool = false;
    }
    return bool;
  }

  @Override
  public final void onFailure(HashMap paramHashMap)
  {
    Message localMessage = new Message();
    this.activity.responseData = paramHashMap;
    // The same 13 that TimeBarQueryCallback.onRemove posts to this activity's uiHandler.
    localMessage.what = 13;
    this.activity.uiHandler.sendMessage(localMessage);
    if (BaseApplication.statusRecord == null)
      BaseApplication.statusRecord = new StatusRecord();
    BaseApplication.statusRecord.setStatus(3);
  }

  @Override
  public final void onResult(int paramInt, HashMap paramHashMap)
  {
    // Created before the switch so that every branch can write to it.
    if (BaseApplication.statusRecord == null)
      BaseApplication.statusRecord = new StatusRecord();
    Message localMessage = new Message();
    this.activity.responseData = paramHashMap;
    String str;
    // A missing news entry leaves str null, and that null is what the message obj and setName
    // receive.
    if (this.activity.responseData.get("news") != null)
      str = (String)this.activity.responseData.get("news");
    else
      str = null;
    switch (Integer.valueOf(paramInt))
    {
    case 1:
      Logger.info("Suggest to update");
      // The URL goes to both BaseApplication.updateUrl and the record's code, and the news text
      // goes to updateNews. For example, onResult(1, map) posts what=1 with the news text and
      // records status 1.
      BaseApplication.updateUrl = (String)this.activity.responseData.get("updateURL");
      BaseApplication.statusRecord.setCode((String)this.activity.responseData.get("updateURL"));
      BaseApplication.updateNews = str;
      localMessage.what = 1;
      localMessage.obj = str;
      this.activity.uiHandler.sendMessage(localMessage);
      BaseApplication.statusRecord.setName(str);
      BaseApplication.statusRecord.setStatus(1);
      break;
    // Sets the same URL fields but not updateNews, and records status 2.
    case 2:
      Logger.info("Force to update");
      BaseApplication.updateUrl = (String)this.activity.responseData.get("updateURL");
      localMessage.what = 2;
      localMessage.obj = str;
      this.activity.uiHandler.sendMessage(localMessage);
      BaseApplication.statusRecord.setCode((String)this.activity.responseData.get("updateURL"));
      BaseApplication.statusRecord.setName(str);
      BaseApplication.statusRecord.setStatus(2);
      break;
    // Posts 0 with no obj and records status 0, while updateUrl and updateNews keep their earlier
    // values.
    default:
      localMessage.what = 0;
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
    // Posts 3 but records the same status 3 as onFailure.
    localMessage.what = 3;
    this.activity.uiHandler.sendMessage(localMessage);
    if (BaseApplication.statusRecord == null)
      BaseApplication.statusRecord = new StatusRecord();
    BaseApplication.statusRecord.setStatus(3);
  }
}
