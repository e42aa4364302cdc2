/*
 * Click handler that closes the trade detail screen by finishing it, with nothing else done or
 * returned.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener
{

    FinishClickListener(QmmTradeDetailActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }

    final QmmTradeDetailActivity	activity;
}
