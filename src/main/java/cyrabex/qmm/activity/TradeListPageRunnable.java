/*
 * Background task that fetches the next page of trades for the activity's list. It clears
 * newTradesByDate and builds a TradeList with 10 times pendingCount as its second argument (20
 * when pendingCount is 2). It adds each returned trade, rebuilds the date keys, merges the new
 * trades and resets the selection. Through its finally block it always sends one message: 3 for
 * success, 6 for a timeout, failure or exception, or 7 with the result map when a respCode came
 * back.
 */
package cyrabex.qmm.activity;

import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import cyrabex.qmm.model.trade.TradeList;
import cyrabex.qmm.object.ShareInfo;

final class TradeListPageRunnable
  implements Runnable
{
  final TradeListActivityV2 activity;

  TradeListPageRunnable(TradeListActivityV2 paramTradeListActivityV2)
  {
    this.activity = paramTradeListActivityV2;
  }

  public final void run()
  {
    Looper.prepare();
    Message localMessage = this.activity.handler.obtainMessage();
    // Code 3 is success. With code 7, obj carries the result map, as in the first-page load.
    localMessage.what = 3;
    try
    {
      // Cleared before the fetch; the size check below reads it after this run's addTrade calls.
      this.activity.newTradesByDate.clear();
      TradeList localTradeList1 = new TradeList(this.activity, 10 * this.activity.pendingCount);
      HashMap localHashMap = localTradeList1.parseTradeList();
      if (((Boolean)localHashMap.get("timeout")).booleanValue())
      {
        localMessage.what = 6;
        // This return still passes through the finally block, so the timeout code is sent.
        return;
      }
      if (((Boolean)localHashMap.get("error")).booleanValue())
      {
        if (localHashMap.containsKey("respCode"))
        {
          localMessage.obj = localHashMap;
          localMessage.what = 7;
          return;
        }
        localMessage.what = 6;
        return;
      }
      JSONArray localJSONArray = (JSONArray)localHashMap.get("array");
      for (int i = 0; i < localJSONArray.length(); i++)
      {
        JSONObject localJSONObject = localJSONArray.getJSONObject(i);
        this.activity.addTrade(localJSONObject);
      }
      // The short-page test comes first, so 0 to 9 trades give "end". "0" is possible only when 10
      // or more trades arrived and newTradesByDate is still empty.
      if (localJSONArray.length() < 10)
        localMessage.obj = "end";
      else if (this.activity.newTradesByDate.size() == 0)
        localMessage.obj = "0";
      this.activity.updateDateKeys();
      this.activity.mergeNewTrades();
      this.activity.initSelectionState();
      if (localJSONArray.length() > 0)
      {
        ShareInfo localShareInfo = new ShareInfo();
        localShareInfo.setImageUrl((String)localHashMap.get("tradeAmountSum"));
        localShareInfo.setUrl((String)localHashMap.get("tradeCount"));
        localShareInfo.setContent(localHashMap.get("array").toString());
        localShareInfo.setTitle((String)localHashMap.get("merchantName"));
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localMessage.what = 6;
      return;
    }
    finally
    {
      // The only send point: every return in try or catch ends here, so each run sends exactly one
      // message.
      localMessage.sendToTarget();
    }
  }
}
