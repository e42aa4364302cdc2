/*
 * Caches the text views of one inflated trade row, so getChildView can rebind a recycled row
 * without further findViewById calls.
 */
package cyrabex.qmm.activity;

import android.widget.TextView;

final class ChildViewHolder
{
  TextView amountView;
  TextView cancelView;
  TextView cardView;
  String key;
  TextView timeView;
  final TradeListActivityV2 activity;

  ChildViewHolder(TradeListActivityV2 paramTradeListActivityV2)
  {
    this.activity = paramTradeListActivityV2;
  }
}
