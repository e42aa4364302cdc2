/*
 * Dialog click listener that opens the system wireless settings screen from the upload activity,
 * whichever button was pressed.
 */
package cyrabex.qmm.certificateupload;

import android.content.DialogInterface;
import android.content.Intent;

final class WirelessSettingsListener implements DialogInterface.OnClickListener {
	final CertificateUploadActivity activity;

	WirelessSettingsListener(CertificateUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The action string names the platform's wireless settings screen; no result is expected
		// back.
		Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
		activity.startActivity(intent);
	}
}
