/*
 * Dialog button listener on the network check screen; it only starts the system wireless settings,
 * and the check screen is not finished here, so it is still underneath.
 */
package cyrabex.qmm.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * "Yes" of the no-network dialog: opens the wireless settings.
 */
final class NetworkSettingsListener implements DialogInterface.OnClickListener {
	final CheckNetworkActivity activity;

	NetworkSettingsListener(CheckNetworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
