/*
 * Dialog click listener that keeps a reference to the upload activity and takes no action for any
 * button.
 */
package cyrabex.qmm.certificateupload;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final CertificateUploadActivity activity;

	DismissClickListener(CertificateUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
