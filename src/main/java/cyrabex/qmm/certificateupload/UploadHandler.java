/*
 * Turns message codes into screens on CertificateUploadActivity. Code 27 opens the shared
 * CommonUtils progress dialog, 28 just closes it, and 21, 23, 24, 25 and 26 close it and then show
 * dialogs 2, 3, 10, 98 and 5.
 */
package cyrabex.qmm.certificateupload;

import android.os.Handler;
import android.os.Message;

import cyrabex.qmm.util.CommonUtils;

final class UploadHandler extends Handler {
	final CertificateUploadActivity uploadActivity;

	UploadHandler(CertificateUploadActivity activity) {
		super();
		this.uploadActivity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 21:
				CommonUtils.progressDialog.dismiss();
				uploadActivity.showDialog(2);
				break;
			// Code 22 shows dialog 0 and leaves the progress dialog open. Codes not listed are
			// ignored.
			case 22:
				uploadActivity.showDialog(0);
				break;
			case 23:
				CommonUtils.progressDialog.dismiss();
				uploadActivity.showDialog(3);
				break;
			case 24:
				CommonUtils.progressDialog.dismiss();
				uploadActivity.showDialog(10);
				break;
			case 25:
				CommonUtils.progressDialog.dismiss();
				uploadActivity.showDialog(98);
				break;
			case 26:
				CommonUtils.progressDialog.dismiss();
				uploadActivity.showDialog(5);
				break;
			case 27:
				CommonUtils.showProgressDialog(uploadActivity, "保存信息");
				break;
			case 28:
				CommonUtils.progressDialog.dismiss();
				break;
			default:
				break;
		}
	}
}
