package cyrabex.qmm.activity;

import android.view.View;

/**
 * Forwards clicks on the detail action button to the activity's showSendReceiptDialog().
 */
final class DetailActionClickListener implements android.view.View.OnClickListener
{

    DetailActionClickListener(QmmTradeDetailActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        QmmTradeDetailActivity.showSendReceiptDialog(activity);
    }

    final QmmTradeDetailActivity	activity;
}
