/*
 * Handles messages for the receipt screen on the handler's thread. Code 1 deletes a character from
 * the phone input, code 2 either starts a reversal or reports failure, and codes 3 and 4 set the
 * result to true or false.
 */
package cyrabex.qmm.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;

final class ReceiptHandler extends Handler {
    final ReceiptActivity activity;

    ReceiptHandler(ReceiptActivity receipt_activity) {
        activity = receipt_activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
                case 1:
                    int i = activity.phoneInput.getSelectionStart();
                    Editable editable = activity.phoneInput.getEditableText();
                    // Deletes the character just before the cursor; at position 0 nothing is
                    // removed. For example, "1385" with the cursor at 3 becomes "135".
                    if (i > 0)
                        editable.delete(i - 1, i);
                    activity.input = editable.toString();
                    break;

                case 2:
                    // ReceiptPaymentTask sets obj to the string "true" when respCode is 1101. Any
                    // other value, or a null obj, ends with a false result.
                    if (message.obj != null && message.obj.equals("true"))
                        activity.startReversalTask();
                    else
                        ReceiptActivity.updateResult(activity, false);
                    break;

                case 3:
                    ReceiptActivity.updateResult(activity, true);
                    break;

                case 4:
                    ReceiptActivity.updateResult(activity, false);
                    break;
        }
    }
}
