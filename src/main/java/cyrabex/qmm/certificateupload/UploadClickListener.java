/*
 * Starts the upload under the name sysSerialNumber + ".jpg". A null serial number gives the name
 * "null.jpg".
 */
package cyrabex.qmm.certificateupload;

import android.view.View;

final class UploadClickListener implements View.OnClickListener {
	final CertificateUploadActivity uploadActivity;

	UploadClickListener(CertificateUploadActivity activity) {
		this.uploadActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		uploadActivity.uploadCertificate(uploadActivity.sysSerialNumber + ".jpg");
	}
}
