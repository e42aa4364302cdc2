/*
 * Handles a choice in the photo picker dialog: with storage present, item 0 opens the camera and
 * any other item opens the gallery, while without storage a long toast explains that neither is
 * possible. The picker dialog is dismissed in both cases.
 */
package cyrabex.qmm.certificateupload;

import android.content.DialogInterface;
import android.widget.Toast;

import cyrabex.qmm.util.StorageUtil;

/**
 * 监听选择器事件
 */

final class PhotoChoiceListener implements DialogInterface.OnClickListener {
	final CertificateUploadActivity activity;

	PhotoChoiceListener(CertificateUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (StorageUtil.hasStorage()) {
			if (which == 0) { // 拍照
				CertificateUploadActivity.openCamera(activity);
			} else { // 相册选择
				activity.pickImageFromGallery();
			}
			activity.pickerDialog.dismiss();
		} else {
			Toast.makeText(activity, "未找到存储设备,暂时不能拍照、选择图片。",
					Toast.LENGTH_LONG).show();
			activity.pickerDialog.dismiss();
		}
	}
}
