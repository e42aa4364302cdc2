/*
 * Forwards a click on its view to ReceiptActivity.skipReceipt for the activity given to the
 * constructor.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class ReceiptCancelClickListener implements View.OnClickListener {
    final ReceiptActivity activity;

    ReceiptCancelClickListener(ReceiptActivity receipt_activity) {
        activity = receipt_activity;
    }

    @Override
    public final void onClick(View view) {
        ReceiptActivity.skipReceipt(activity);
    }
}
