/*
 * Action button on the trade detail screen: with no send pending it runs repeal(), and otherwise
 * it reloads the trade data, after which TradeDetailHandler repeals once the load succeeds.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class ToggleClickListener implements android.view.View.OnClickListener
{

    ToggleClickListener(QmmTradeDetailActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        if(!activity.pendingSend)
        {
            activity.repeal();
        }
        else
        {
        	activity.loadTradeData();
        }
    }

    final QmmTradeDetailActivity	activity;
}
