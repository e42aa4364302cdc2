/*
 * Confirm handler of the upload-success dialog. It returns result code 11 with "success" set to
 * true; CertificatePreviewActivity checks this to close itself too.
 */
package cyrabex.qmm.certificateupload;

import android.content.DialogInterface;
import android.content.Intent;

final class SuccessDismissListener implements DialogInterface.OnClickListener {
	final CertificateUploadActivity uploadActivity;

	SuccessDismissListener(CertificateUploadActivity activity) {
		this.uploadActivity = activity;
	}

	@Override
	public final void onClick(DialogInterface d, int b) {
		d.dismiss();
		Intent intent = new Intent();
		intent.putExtra("success", true);
		uploadActivity.setResult(11, intent);
		uploadActivity.finish();
	}
}
