/*
 * Dialog confirm handler that turns the three entered amount parts into one integer and opens the
 * reader for it.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;

final class PasswordConfirmListener implements DialogInterface.OnClickListener{
	final AcquiringActivity activity;

	
	PasswordConfirmListener( AcquiringActivity activity){
		this.activity=activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {

		// For example, parts "12", "3", "4" give 1200 + 30 + 4 = 1234; non-digit text throws
		// NumberFormatException.
		int amount = Integer.parseInt(activity.integerPart) * 100
				+ Integer.parseInt(activity.decimalPart) * 10
				+ Integer.parseInt(activity.centPart);
		AcquiringActivity.openReaderFor(activity, amount);
	}

}
