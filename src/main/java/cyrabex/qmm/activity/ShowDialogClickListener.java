/*
 * Reload button handler on each settlement row, asking the list activity to show its dialog 0.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class ShowDialogClickListener implements android.view.View.OnClickListener
{
    ShowDialogClickListener(QingSuanListAdapter adapter)
    {
        this.adapter = adapter;
    }

    public final void onClick(View view)
    {
        adapter.activity.showDialog(0);
    }

    private final QingSuanListAdapter	adapter;
}
