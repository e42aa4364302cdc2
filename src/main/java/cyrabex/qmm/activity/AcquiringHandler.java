/*
 * Maps message codes posted to the acquiring screen onto its actions.
 */
package cyrabex.qmm.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 5: checks passed, open the reader; 8: show the edited amount; 40: session removed, tip dialog 3.
 */
final class AcquiringHandler extends Handler {
	final AcquiringActivity activity;

	AcquiringHandler(AcquiringActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Messages that arrive after the screen is destroyed are dropped.
		if (activity.destroyed)
			return;
		switch (msg.what) {
		case 5:
			// Parts "12", "3" and "4" give 1200 + 30 + 4 = 1234; each part must parse as an int.
			AcquiringActivity.openReaderFor(activity, Integer.parseInt(activity.integerPart) * 100
					+ Integer.parseInt(activity.decimalPart) * 10 + Integer.parseInt(activity.centPart));
			break;
		case 8:
			activity.amountText.setText(activity.displayAmount);
			break;
		case 40:
			activity.showDialog(3);
			break;
		}
	}
}
