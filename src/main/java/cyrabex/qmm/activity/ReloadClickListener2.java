/*
 * Click handler that loads the next page of trades. It skips the request while isLoadingMore shows
 * that a page load is already running.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class ReloadClickListener2
  implements View.OnClickListener
{
  final TradeListActivityV2 activity;

  ReloadClickListener2(TradeListActivityV2 paramTradeListActivityV2)
  {
    this.activity = paramTradeListActivityV2;
  }

  public final void onClick(View paramView)
  {
    if (!this.activity.isLoadingMore)
      this.activity.loadMore();
  }
}
