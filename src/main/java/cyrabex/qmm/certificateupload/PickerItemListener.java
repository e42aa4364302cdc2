/*
 * Handles a choice in CertificatePreviewActivity's photo picker. The camera branch does the same
 * work as CertificateUploadActivity.openCamera, but for the preview screen.
 */
package cyrabex.qmm.certificateupload;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

import cyrabex.qmm.util.StorageUtil;

final class PickerItemListener implements DialogInterface.OnClickListener {
	final CertificatePreviewActivity previewActivity;

	PickerItemListener(CertificatePreviewActivity activity) {
		this.previewActivity = activity;
	}

	@Override
	public final void onClick(DialogInterface d, int index) {
        // Without storage neither branch can save an image, so it only shows a toast and closes
        // the picker.
        if (!StorageUtil.hasStorage()) {  
        	Toast.makeText(previewActivity, "未找到存储设备,暂时不能拍照、选择图片。",
                    Toast.LENGTH_LONG).show();  
            d.dismiss();  
        } else {  
            // Item 0 takes a photo, any other item picks one from the gallery.
            if (index == 0) {  
				File certificateDir = new File(StorageUtil.getStoragePath());  
				// The storage directory must exist before the camera is started; if it cannot be
				// created, a toast is shown and nothing starts.
				if (!certificateDir.exists() && !certificateDir.mkdirs()) {  
					Toast.makeText(previewActivity, "创建文件失败", Toast.LENGTH_LONG)  
							.show();  
				} else {  
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");  
					ContentValues values = new ContentValues();
					// The new row's URI is stored on the activity before the camera starts,
					// because onActivityResult reads it for request 10.
					previewActivity.captureUri = previewActivity.getContentResolver().insert(  
                               MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, previewActivity.captureUri);  
					previewActivity.startActivityForResult(intent, 10);  
				}  
            } else {  
            	previewActivity.pickImageFromGallery();  
            }  
            d.dismiss();  
        }  
	}
}
