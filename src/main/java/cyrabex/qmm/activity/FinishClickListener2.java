/*
 * Click handler that closes the trade list screen by finishing TradeListActivityV2.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class FinishClickListener2
  implements View.OnClickListener
{
  final TradeListActivityV2 activity;

  FinishClickListener2(TradeListActivityV2 paramTradeListActivityV2)
  {
    this.activity = paramTradeListActivityV2;
  }

  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
