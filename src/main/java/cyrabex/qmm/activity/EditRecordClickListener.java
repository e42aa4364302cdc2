/*
 * Opens the edit screen for the trade shown on the detail screen, passing it under the "bean"
 * extra.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.view.View;

final class EditRecordClickListener implements android.view.View.OnClickListener
{

    EditRecordClickListener(QmmTradeDetailActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        // Does nothing until the trade has been loaded.
        if(activity.trade != null)
        {
            Intent intent = new Intent(activity, EditRecordActivity.class);
            intent.putExtra("bean", activity.trade);
            activity.startActivity(intent);
            // Finishing here leaves the edit screen in place of the detail screen rather than on
            // top of it.
            activity.finish();
        }
    }

    final QmmTradeDetailActivity	activity;
}
