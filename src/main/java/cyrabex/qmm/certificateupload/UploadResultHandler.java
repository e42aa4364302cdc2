/*
 * Handles the reply passed back with submitCertificate's ShareRequest. Every message first clears
 * the uploading flag and closes the progress dialog, so another upload can start, then the message
 * code picks a dialog.
 */
package cyrabex.qmm.certificateupload;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cyrabex.qmm.util.CommonUtils;

final class UploadResultHandler extends Handler {
	final CertificateUploadActivity uploadActivity;

	UploadResultHandler(CertificateUploadActivity activity) {
		super();
		this.uploadActivity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Bundle b = msg.getData();
		uploadActivity.uploading = false;
		CommonUtils.progressDialog.dismiss();
		switch (msg.what) {
			case 1:
				if(b != null) {
					uploadActivity.showDialog(99);
				}
				break;
			case 2:
				uploadActivity.showDialog(2);
				break;
			case 3:
				uploadActivity.showDialog(5);
				break;
			// Example: code 4 with http_error 403 shows no dialog, but uploading has already been
			// cleared.
			case 4:
				// Only these HTTP errors are reported to the user.
				if((401 == b.getInt("http_error")) || (404 == b.getInt("http_error")) || (500 == b.getInt("http_error"))) {
					uploadActivity.showDialog(10);
				}
				break;
			// A code not listed here shows dialog 10. Code 6 shows nothing, and code 8, like 3,
			// shows dialog 5.
			default:
				uploadActivity.showDialog(10);
				break;
			case 6:
				break;
			case 8:
				uploadActivity.showDialog(5);
				break;
		}
	}
}
