/*
 * Dialog button handler whose onClick does nothing; it keeps the receipt activity as a field but
 * never uses it.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class ReceiptNoOpClickListener implements DialogInterface.OnClickListener {
    final ReceiptActivity activity;

    ReceiptNoOpClickListener(ReceiptActivity receipt_activity) {
        activity = receipt_activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {

    }
}
