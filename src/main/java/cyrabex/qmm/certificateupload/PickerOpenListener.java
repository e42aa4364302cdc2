/*
 * Opens the photo picker on CertificateUploadActivity, with choices from pickerItems handled by
 * PhotoChoiceListener. A new dialog is built only when none is showing, so quick repeated taps
 * cannot stack pickers. The dialog is kept in the activity's pickerDialog field for that check.
 */
package cyrabex.qmm.certificateupload;

import android.app.AlertDialog;
import android.view.View;

import app.login.R;

final class PickerOpenListener implements View.OnClickListener {
	final CertificateUploadActivity uploadActivity;

	PickerOpenListener(CertificateUploadActivity activity) {
		this.uploadActivity = activity;
	}

	@Override
	public final void onClick(View v) {
        if ((uploadActivity.pickerDialog == null) || !uploadActivity.pickerDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(uploadActivity);  
            builder.setItems(uploadActivity.pickerItems, new PhotoChoiceListener(uploadActivity));  
            builder.setTitle(uploadActivity.getResources().getString(R.string.certificate_pick_photo));
            uploadActivity.pickerDialog = builder.create();
            uploadActivity.pickerDialog.setCanceledOnTouchOutside(true);
            uploadActivity.pickerDialog.show();  
        }  
	}
}
