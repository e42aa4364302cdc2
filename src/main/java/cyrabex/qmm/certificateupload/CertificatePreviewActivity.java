/*
 * Lets the user take or pick a certificate photo, saves it to disk and then opens
 * CertificateUploadActivity. PreviewPickListener opens a picker. Its PickerItemListener starts
 * either the camera (request 10, writing to captureUri) or the gallery (request 1).
 * onActivityResult turns the result into a file path, then uses CertificateUploadActivity's static
 * helpers to downsample it, rotate it by EXIF and save it as a JPEG at the shared certificate
 * path. It then starts the upload screen with request 11, and closes itself when that screen
 * returns result code 11 with "success" set.
 */
package cyrabex.qmm.certificateupload;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

import app.login.R;
import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.StorageUtil;
import cyrabex.qmm.util.ToastUtil;

public class CertificatePreviewActivity extends BaseActivity {
	/**
	 * Holds each pick's raw decode and its rotated copy, so recycleBitmaps can free both once the
	 * image is on disk.
	 */
	private List bitmaps;
	AlertDialog pickerDialog;  
	String[] pickerItems;
	/**
	 * URI of the empty MediaStore row that the camera writes into. PickerItemListener sets it, and
	 * onSaveInstanceState keeps it if the activity is recreated.
	 */
	Uri captureUri;
	private String certificatePath;
	
	/**
	 * Reads the DATA column of the content URI as a file path. A missing row or an empty path
	 * shows a toast and gives "", so callers test for "" rather than null. Exceptions are logged
	 * and shown the same way.
	 */
	private String getPathFromUri(Uri uri)
	{
		String imagePathString = ""; 
		try{
			 Cursor cursor = managedQuery(uri, 
					 new String[] {MediaStore.Images.Media.DATA}, 
					 null, null, null);
			 if(cursor != null && cursor.moveToFirst()){
				 int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
				 imagePathString = cursor.getString(column_index); 
					if(imagePathString==null || imagePathString.equals("")){
						ToastUtil.show(this, "所选文件路径异常，请选择其他图片");
						imagePathString = "";
					}
			} else {
				ToastUtil.show(this, "所选文件路径异常，请选择其他图片");
				imagePathString = "";
			}
		}catch(Exception ce) {
		    Logger.logException(ce);
			ToastUtil.show(this, "所选文件路径异常，请选择其他图片");
			imagePathString = "";
		}
		return imagePathString;
	}
	
	/**
	 * Downsamples the image and rotates it by EXIF, then writes the rotated copy to target. If the
	 * decode fails it only shows a toast, and target keeps what it held before.
	 */
	private void savePreviewImage(String target, String imagePathString) {
		Bitmap bm = CertificateUploadActivity.decodeSampledBitmap(imagePathString);
		if(bm != null) {
			Bitmap rotated = CertificateUploadActivity.rotateBitmapByExif(imagePathString, bm);
			bitmaps.add(bm);
			bitmaps.add(rotated);
			CertificateUploadActivity.saveBitmapToFile(rotated, target, CertificatePreviewActivity.this);
		} else {
			ToastUtil.show(this, "该照片在原始路径已经不存在，请核实！");
		}
	}
	
	/**
	 * Skips bitmaps that are already recycled. The list is never cleared, and this runs after each
	 * hand-off and again in onDestroy.
	 */
	private void recycleBitmaps() {
		for(int i = 0; i < bitmaps.size(); i++) {
			Bitmap b = (Bitmap) bitmaps.get(i);
			if(b != null && !b.isRecycled()) {
				b.recycle();
			}
		}
	}
	
	protected final void pickImageFromGallery()
	{
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT); 
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch(requestCode) {
			case 1: 
				Uri uri = data.getData();
				String imagePathString = getPathFromUri(uri);
				if(imagePathString.equals("")) return;
				savePreviewImage(certificatePath, imagePathString);
				break;
			case 10:
				// Camera result: reads the file path back from the MediaStore row at captureUri.
				// If the URI is null or the row is empty, the path stays "", and
				// savePreviewImage's decode then fails with its toast.
				Cursor cursor = captureUri == null ? null : getContentResolver().query(captureUri, null, null, null, null);
				String imagePathString1="";
				if(cursor!=null ){
					if(cursor.moveToFirst()) {
						imagePathString1 = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					}
                    cursor.close();
				}
				savePreviewImage(certificatePath, imagePathString1);
				break;
			}
			// The upload screen reads the image back from the certificate file, not from these
			// bitmaps, so recycling them right after is harmless.
			startActivityForResult(new Intent(CertificatePreviewActivity.this, CertificateUploadActivity.class), 11);
			recycleBitmaps();
		} else if (resultCode == 11) {
			if(data.getBooleanExtra("success", false)) {
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
  	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("captureUri", captureUri);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null) {
        	captureUri = savedInstanceState.getParcelable("captureUri");
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.certificate_preview);
        pickerItems = getResources().getStringArray(R.array.picker_items);
        certificatePath = StorageUtil.getStoragePath() + "certificate";
        bitmaps = new ArrayList();
        findViewById(R.id.certificate_upload_btn).setOnClickListener(new PreviewPickListener(this));
        findViewById(R.id.certificate_close_btn).setOnClickListener(new PreviewCloseListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		recycleBitmaps();
	}
}
