/*
 * Maps each DataListener event to a uiHandler message code, so the activity reacts through its
 * handler instead of inside the callback.
 */
package cyrabex.qmm.activity;

import android.os.Message;

import java.util.HashMap;

import cyrabex.qmm.object.DataListener;

/**
 * Relays query results to the activity's UI handler. Each callback stores the map in errorResponse
 * before posting, so the handler reads the data from there.
 */
final class TimeBarQueryCallback
  implements DataListener
{
  final TimeBarActivity activity;

  TimeBarQueryCallback(TimeBarActivity paramTimeBarActivity)
  {
    this.activity = paramTimeBarActivity;
  }

  @Override
  public final void onAdd(HashMap paramHashMap)
  {
    Message localMessage = new Message();
    this.activity.errorResponse = paramHashMap;
    // A respCode of exactly "1116" posts 10. Any other value, or a missing respCode, posts 7.
    if ((this.activity.errorResponse.get("respCode") != null) && (((String)this.activity.errorResponse.get("respCode")).equals("1116")))
    {
      localMessage.what = 10;
      this.activity.uiHandler.sendMessage(localMessage);
    }
    else
    {
      localMessage.what = 7;
      this.activity.uiHandler.sendMessage(localMessage);
    }
  }

  @Override
  public final void onRemove(HashMap paramHashMap)
  {
    Message localMessage = new Message();
    this.activity.errorResponse = paramHashMap;
    // A removal posts 13 whatever the map holds.
    localMessage.what = 13;
    this.activity.uiHandler.sendMessage(localMessage);
  }

  @Override
  public final void onUpdate(HashMap paramHashMap)
  {
    Message localMessage = new Message();
    this.activity.errorResponse = paramHashMap;
    // userCode must be numeric text, because null or other text makes Integer.parseInt throw and
    // then no message is posted. Codes 2, 3 and 4 restore the session and post 5, while "7", for
    // example, posts 6.
    switch (Integer.parseInt((String)this.activity.errorResponse.get("userCode")))
    {
    case 2:
    case 3:
    case 4:
    {
      TimeBarActivity localTimeBarActivity2 = this.activity;
      TimeBarActivity.restoreSession();
      localMessage.what = 5;
      break;
    }
    default:
      localMessage.what = 6;
      break;
    }
    this.activity.uiHandler.sendMessage(localMessage);
  }
}
