package cyrabex.qmm.activity;

import android.view.View;

import cyrabex.qmm.util.EventLogger;

final class InputAmountClickListener implements android.view.View.OnClickListener
{

    InputAmountClickListener(AcquiringActivity activity, String itemTag)
    {
        this.activity = activity;
        amount = itemTag;
    }

    /**
     * Logs the event, then clears the current amount before the key listener starts for this item
     * tag.
     */
    public final void onClick(View view)
    {
        EventLogger.logEvent(activity, "INPUT_AMOUNT");
        activity.resetAmount();
        activity.createKeyListener(amount);
    }

    final AcquiringActivity	activity;
    private final String	amount;
}
