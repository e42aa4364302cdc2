/*
 * Confirm button of the delete prompt: it closes the prompt that DeleteRecordClickListener stored
 * on the detail screen, then posts message 1 to that screen's main handler.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class ConfirmDeleteClickListener implements android.view.View.OnClickListener
{

    ConfirmDeleteClickListener(DeleteRecordClickListener talistener)
    {
        this.talistener = talistener;
    }

    public final void onClick(View view)
    {
        talistener.activity.progressDialog.dismiss();
        talistener.activity.mainHandler.sendEmptyMessage(1);
    }

    final DeleteRecordClickListener	talistener;
}
