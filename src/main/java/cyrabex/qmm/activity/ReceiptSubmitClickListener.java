/*
 * Forwards a click on its view to ReceiptActivity.submit for the activity given to the
 * constructor.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class ReceiptSubmitClickListener implements View.OnClickListener {
    final ReceiptActivity activity;

    ReceiptSubmitClickListener(ReceiptActivity receipt_activity) {
        activity = receipt_activity;
    }

    @Override
    public final void onClick(View view) {
        ReceiptActivity.submit(activity);
    }
}
