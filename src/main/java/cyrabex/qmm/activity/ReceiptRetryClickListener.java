/*
 * Click handler that hides the preview, vibrates and passes the value given at construction to
 * ReceiptActivity.insertDigit, so each instance always inserts the same string.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class ReceiptRetryClickListener implements View.OnClickListener {
    final ReceiptActivity activity;
    private final String value;

    ReceiptRetryClickListener(ReceiptActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        activity.hidePreview();
        ReceiptActivity.vibrate(activity);
        ReceiptActivity.insertDigit(activity, value);
    }
}
