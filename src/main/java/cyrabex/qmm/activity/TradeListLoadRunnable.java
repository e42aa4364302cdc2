/*
 * Background task that fetches the first page of trades and reports the outcome to the activity's
 * handler. It builds a TradeList with 0 as its second argument and adds each returned trade to the
 * activity. It then stores the day's total and count in BaseApplication, rebuilds the date keys,
 * merges the new trades and resets the selection. It always sends exactly one message: 1 for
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
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.Logger;

final class TradeListLoadRunnable
  implements Runnable
{
  final TradeListActivityV2 activity;

  TradeListLoadRunnable(TradeListActivityV2 paramTradeListActivityV2)
  {
    this.activity = paramTradeListActivityV2;
  }

  public final void run()
  {
    // todayDate and yesterdayDate are filled only before the first load; getGroup compares the
    // date keys against them.
    if (this.activity.todayDate == null)
    {
      this.activity.updateTodayAndYesterday();
      Logger.info("today,yesterday  is : " + this.activity.todayDate + "  " + this.activity.yesterdayDate);
    }
    Looper.prepare();
    Message localMessage = null;
    try
    {
      localMessage = this.activity.handler.obtainMessage();
      // Success is assumed here, and the checks below replace the code on failure.
      localMessage.what = 1;
      TradeList localTradeList = new TradeList(this.activity, 0);
      HashMap localHashMap = localTradeList.parseTradeList();
      if (((Boolean)localHashMap.get("timeout")).booleanValue())
      {
        localMessage.what = 6;
      }
      else if (((Boolean)localHashMap.get("error")).booleanValue())
      {
        Logger.debug("" + localHashMap.containsKey("respCode"));
        if (localHashMap.containsKey("respCode"))
        {
          localMessage.obj = localHashMap;
          localMessage.what = 7;
        }
        else
        {
          localMessage.what = 6;
        }
      }
      else
      {
        JSONArray localJSONArray = (JSONArray)localHashMap.get("array");
        for (int i1 = 0; i1 < localJSONArray.length(); i1++)
        {
          JSONObject localJSONObject = localJSONArray.getJSONObject(i1);
          this.activity.addTrade(localJSONObject);
        }
        // Today's count and sum, shown in the list header.
        BaseApplication.tradeAmount = (String)localHashMap.get("tradeAmountSum");
        BaseApplication.tradeCount = (String)localHashMap.get("tradeCount");
        // obj "0" marks an empty result and "end" a page of 1 to 9 trades. A page of 10 or more
        // leaves obj null.
        if (localJSONArray.length() == 0)
          localMessage.obj = "0";
        else if (localJSONArray.length() < 10)
          localMessage.obj = "end";
        // These steps run only on success, after every trade in the array has been added.
        this.activity.updateDateKeys();
        this.activity.mergeNewTrades();
        this.activity.initSelectionState();
      }
    }
    catch (Exception localException)
    {
      // Any exception is reported as code 6. This includes a missing timeout or error entry, whose
      // null Boolean fails on unboxing.
      localMessage.what = 6;
      localException.printStackTrace();
    }
    localMessage.sendToTarget();
  }
}
