/*
 * Closes the upload screen without setting a result.
 */
package cyrabex.qmm.certificateupload;

import android.view.View;

final class UploadCloseListener implements View.OnClickListener {
	final CertificateUploadActivity uploadActivity;

	UploadCloseListener(CertificateUploadActivity activity) {
		this.uploadActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		uploadActivity.finish();
	}
}
