/*
 * Closes the preview screen without setting a result.
 */
package cyrabex.qmm.certificateupload;

import android.view.View;

final class PreviewCloseListener implements View.OnClickListener {
	final CertificatePreviewActivity previewActivity;

	PreviewCloseListener(CertificatePreviewActivity activity) {
		this.previewActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		previewActivity.finish();
	}
}
