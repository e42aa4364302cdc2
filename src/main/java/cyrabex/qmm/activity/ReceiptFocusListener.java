/*
 * Shows the receipt preview when the view gains focus, unless reversalDone or isBusy is set. The
 * animation listeners hold those flags while their animations run.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class ReceiptFocusListener implements View.OnFocusChangeListener {
    final ReceiptActivity activity;

    ReceiptFocusListener(ReceiptActivity receipt_activity) {
        activity = receipt_activity;
    }

    @Override
    public final void onFocusChange(View view, boolean flag) {
        if (flag && !activity.reversalDone && !activity.isBusy)
            activity.showPreview();
    }
}
