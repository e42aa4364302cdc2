/*
 * Decides what a repeal click does from the trade date and then the network state. A trade date
 * before today shows dialog 2, no network shows dialog 1, and otherwise RepealActivity starts with
 * type 6.
 */
package cyrabex.qmm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.text.ParseException;

import cyrabex.qmm.util.CommonUtils;

final class TradeDetailRepealClickListener
  implements View.OnClickListener
{
  final TradeDetailActivity activity;

  TradeDetailRepealClickListener(TradeDetailActivity paramTradeDetailActivity)
  {
    this.activity = paramTradeDetailActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    try
    {
      // Both strings go through the same dateFormat. When they parse to the same instant, after()
      // is false and the check passes.
      if (this.activity.dateFormat.parse(CommonUtils.getCurrentDate()).after(this.activity.dateFormat.parse(this.activity.tradeDate)))
      {
        this.activity.showDialog(2);
      }
      else if (!CommonUtils.isNetworkAvailable((Context)this.activity))
      {
        this.activity.showDialog(1);
      }
      else
      {
        Intent localIntent = new Intent();
        Bundle localBundle = new Bundle();
        localBundle.putInt("type", 6);
        localIntent.putExtras(localBundle);
        localIntent.setClass(this.activity, RepealActivity.class);
        this.activity.startActivity(localIntent);
      }
    }
    catch (ParseException localParseException)
    {
      // A string the format cannot parse is only printed, and no dialog or screen follows.
      localParseException.printStackTrace();
    }
  }
}
