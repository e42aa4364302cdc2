/*
 * Opens TradeDetailActivity for a tapped trade row. It first saves the row's trade map as refund
 * info, then copies chosen fields of the map into the intent extras.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

import cyrabex.qmm.util.CommonUtils;

final class TradeDetailClickListener
  implements View.OnClickListener
{
  final TradeListActivityV2 activity;

  TradeDetailClickListener(TradeListActivityV2 paramTradeListActivityV2)
  {
    this.activity = paramTradeListActivityV2;
  }

  public final void onClick(View paramView)
  {
    HashMap localMap = (HashMap)paramView.getTag();
    // The network is checked before the tag. With no connection, dialog 1 appears even for a row
    // without a trade map; with a connection, a missing map does nothing.
    if (!CommonUtils.isNetworkAvailable(this.activity))
    {
      this.activity.showDialog(1);
      return;
    }
    if (localMap == null)
      return;
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity, TradeDetailActivity.class);
    TradeListActivityV2.saveRefundInfo(localMap);
    Bundle localBundle = new Bundle();
    localBundle.putString("busicd", (String)localMap.get("busicd"));
    localBundle.putString("amountString", (String)localMap.get("amountString"));
    localBundle.putString("date", (String)localMap.get("date"));
    localBundle.putString("dateTime", (String)localMap.get("dateTime"));
    localBundle.putString("location", (String)localMap.get("location"));
    localBundle.putString("cancel", (String)localMap.get("cancel"));
    // The map's authid value travels under the extra key auth.
    localBundle.putString("auth", (String)localMap.get("authid"));
    localIntent.putExtras(localBundle);
    this.activity.startActivity(localIntent);
  }
}
