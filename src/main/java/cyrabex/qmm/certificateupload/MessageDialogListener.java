/*
 * Click handler with an empty body for dialog 3, so pressing OK only triggers AlertDialog's usual
 * dismiss.
 */
package cyrabex.qmm.certificateupload;

import android.content.DialogInterface;

final class MessageDialogListener implements DialogInterface.OnClickListener {
	final CertificateUploadActivity uploadActivity;

	MessageDialogListener(CertificateUploadActivity activity) {
		this.uploadActivity = activity;
	}

	@Override
	public final void onClick(DialogInterface d, int b) {
	}
}
