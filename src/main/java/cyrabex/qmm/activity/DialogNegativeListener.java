package cyrabex.qmm.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the system wireless settings so the user can turn on a network connection.
 */
final class DialogNegativeListener implements DialogInterface.OnClickListener {
	final TradeListActivityV2 activity;

	DialogNegativeListener(TradeListActivityV2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
	}
}
