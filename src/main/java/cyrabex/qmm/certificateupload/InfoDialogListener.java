/*
 * Click handler with an empty body, so pressing the button only triggers AlertDialog's usual
 * dismiss.
 */
package cyrabex.qmm.certificateupload;

import android.content.DialogInterface;

final class InfoDialogListener implements DialogInterface.OnClickListener {
	final CertificateUploadActivity uploadActivity;

	InfoDialogListener(CertificateUploadActivity activity) {
		this.uploadActivity = activity;
	}

	@Override
	public final void onClick(DialogInterface d, int b) {
	}
}
