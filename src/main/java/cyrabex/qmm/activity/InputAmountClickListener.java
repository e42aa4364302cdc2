/*
 * One key of the amount keypad: each instance holds the digit string it was built with and, on
 * click, appends that digit after logging the event.
 */
package cyrabex.qmm.activity;

import android.view.View;

import cyrabex.qmm.util.EventLogger;

final class InputAmountClickListener implements android.view.View.OnClickListener
{

    InputAmountClickListener(AcquiringActivity activity, String itemTag)
    {
        this.activity = activity;
        digit = itemTag;
    }

    /**
     * Logs the event, then appends this key's digit to the amount.
     */
    public final void onClick(View view)
    {
        EventLogger.onEvent(activity, "INPUT_AMOUNT");
        AcquiringActivity.appendDigit(activity, digit);
    }

    final AcquiringActivity	activity;
    /**
     * The tag passed to the constructor, handed to appendDigit unchanged.
     */
    private final String	digit;
}
