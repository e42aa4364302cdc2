/*
 * Handles the cancel action on a trade row. It reads the trade map from the view's tag and saves
 * it as refund info. It then opens RepealActivity with type 6, unless the trade's chnltm time has
 * passed (dialog 6) or the network is down (dialog 1).
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;

import cyrabex.qmm.util.CommonUtils;

final class RepealClickListener
  implements View.OnClickListener
{
  final TradeListActivityV2 activity;

  RepealClickListener(TradeListActivityV2 paramTradeListActivityV2)
  {
    this.activity = paramTradeListActivityV2;
  }

  public final void onClick(View paramView)
  {
    HashMap localMap = (HashMap)paramView.getTag();
    if (localMap == null)
      return;
    TradeListActivityV2.saveRefundInfo(localMap);
    try
    {
      // The current date and chnltm are parsed with the same activity.dateFormat, so they are
      // compared at that format's precision. A current time later than chnltm selects dialog 6.
      Date localDate = this.activity.dateFormat.parse(CommonUtils.getCurrentDate());
      if (localDate.after(this.activity.dateFormat.parse((String)localMap.get("chnltm"))))
      {
        this.activity.showDialog(6);
        return;
      }
      if (!CommonUtils.isNetworkAvailable(this.activity))
      {
        this.activity.showDialog(1);
        return;
      }
      Intent localIntent = new Intent();
      Bundle localBundle = new Bundle();
      localBundle.putInt("type", 6);
      localIntent.putExtras(localBundle);
      localIntent.setClass(this.activity, RepealActivity.class);
      this.activity.startActivity(localIntent);
      return;
    }
    catch (ParseException localParseException)
    {
      // A date that fails to parse is only logged, and no screen or dialog follows.
      localParseException.printStackTrace();
    }
  }
}
