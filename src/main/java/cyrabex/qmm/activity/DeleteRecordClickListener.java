/*
 * Click handler for the delete action: it opens a confirm dialog whose confirm button is a
 * ConfirmDeleteClickListener wrapping this listener, which reaches the detail screen through it.
 */
package cyrabex.qmm.activity;

import android.view.View;

import cyrabex.qmm.util.CommonUtils;

final class DeleteRecordClickListener implements android.view.View.OnClickListener
{

    DeleteRecordClickListener(QmmTradeDetailActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        // The returned dialog is kept in activity.progressDialog because
        // ConfirmDeleteClickListener dismisses it from there; the meaning of the two trailing
        // flags lies in showConfirmDialog.
        activity.progressDialog = CommonUtils.showConfirmDialog(activity,
                                            new ConfirmDeleteClickListener(DeleteRecordClickListener.this),
                                            "喵喵提示",
                                            "确定删除记录？",
                                            "取消",
                                            "删除",
                                            false,
                                            true);
    }

    final QmmTradeDetailActivity	activity;
}
