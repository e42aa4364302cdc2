/*
 * Opens the photo picker on CertificatePreviewActivity, with choices handled by
 * PickerItemListener. A new dialog is built only when none is showing, so repeated taps cannot
 * stack pickers. The dialog is stored in pickerDialog for the next check.
 */
package cyrabex.qmm.certificateupload;

import android.app.AlertDialog;
import android.view.View;

import app.login.R;

final class PreviewPickListener implements View.OnClickListener {
	final CertificatePreviewActivity previewActivity;

	PreviewPickListener(CertificatePreviewActivity activity) {
		this.previewActivity = activity;
	}

	@Override
	public final void onClick(View v) {
        if ((previewActivity.pickerDialog == null) || !previewActivity.pickerDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(previewActivity);  
            builder.setItems(previewActivity.pickerItems, new PickerItemListener(previewActivity));  
            builder.setTitle(previewActivity.getResources().getString(R.string.certificate_pick_photo));
            previewActivity.pickerDialog = builder.create();
            previewActivity.pickerDialog.setCanceledOnTouchOutside(true);
            previewActivity.pickerDialog.show();  
        }  
	}
}
