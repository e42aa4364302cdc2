/*
 * Shows the saved certificate image, lets the user replace it from the camera or gallery, and
 * uploads it with a comment. onCreate loads the preview from the certificate file under the
 * storage path, which CertificatePreviewActivity may already have written. New picks arrive in
 * onActivityResult; each is downsampled, rotated by EXIF, saved back to that file and shown.
 * uploadCertificate checks the uploading flag, posts message 27 to uploadHandler for a progress
 * dialog and starts ImageUploadTask. submitCertificate sends the form through ShareRequest with
 * resultHandler, which clears uploading and picks a dialog from onCreateDialog.
 */
package cyrabex.qmm.certificateupload;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.login.R;
import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.request.ShareRequest;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.StorageUtil;
import cyrabex.qmm.util.ToastUtil;

public class CertificateUploadActivity extends BaseActivity {
    private Button uploadButton;
    Uri captureUri;
    /**
     * Every bitmap decoded for a pick, including null decodes. They are recycled before each new
     * pick and in onDestroy.
     */
    private List bitmaps;
    private String lastPath = null;
    /**
     * Text shown by dialog 3.
     */
    protected String message = "";
    private ImageView previewView;
    /**
     * Holds the new image only between saveScaledCopy and the preview update in onActivityResult,
     * which then sets it back to null.
     */
    private Bitmap currentBitmap = null;
    boolean ready = true;
    private boolean active = true;
    private String certificatePath;
    private EditText commentsInput;
    /**
     * Merchant id taken from BaseApplication.merchantInfo in onCreate; null when that info is
     * absent. It names the uploaded file and is sent as "syssn".
     */
    String sysSerialNumber;
    /**
     * Set in uploadCertificate and cleared by UploadResultHandler on every message, so repeated
     * taps start only one upload at a time.
     */
    boolean uploading;
    AlertDialog pickerDialog;  
	String[] pickerItems;
    ArrayList certificateEntries;
    
	/**
	 * Same lookup as in CertificatePreviewActivity: every failure shows a toast and returns "",
	 * never null.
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
	
	Handler uploadHandler = new UploadHandler(this);

	private Handler resultHandler = new UploadResultHandler(this);

    /**
     * Returns a new bitmap turned by the EXIF angle of the file at path; bm itself is left alone.
     * Example: a 480x640 bitmap whose file is tagged ROTATE_90 comes back 640x480.
     */
    public static Bitmap rotateBitmapByExif(String path, Bitmap bm) {
        int angle = readExifRotation(path);
    	int w = bm.getWidth();
        int h = bm.getHeight();
        Matrix mtx = new Matrix();
        mtx.postRotate(angle);
        bm = Bitmap.createBitmap(bm, 0, 0, w, h, mtx, true);
        return bm;
    }
    
	/**
	 * Both the raw decode and the rotated copy go into bitmaps for later recycling. The result is
	 * the rotated copy, or null if the file could not be decoded.
	 */
	private Bitmap saveScaledCopy(String certificatePath, String path) {
		Bitmap cropBitMap = null;
		Bitmap bm = decodeSampledBitmap(path);
		bitmaps.add(bm);
		if(bm != null) {
			cropBitMap = rotateBitmapByExif(path, bm);
			bitmaps.add(cropBitMap);
			saveBitmapToFile(cropBitMap, certificatePath, this);
		} else {
			ToastUtil.show(this, "该照片在原始路径已经不存在，请核实！");
		}
		return cropBitMap;
	}
	
	/**
	 * Replaces any file at filePath with bm as a JPEG at quality 40. bm must be non-null. Errors
	 * are logged or printed, not thrown, so callers cannot tell that the write failed.
	 */
	static void saveBitmapToFile(Bitmap bm, String filePath, Context c) {
		File myCaptureFile = new File(filePath);
		if (myCaptureFile.exists()) {
			myCaptureFile.delete();
		}
		try {
			myCaptureFile.createNewFile();
		} catch (IOException e) {
		    Logger.logException(e);
			ToastUtil.show(c, "创建文件失败！");
		}
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(myCaptureFile);
			if(bm.compress(Bitmap.CompressFormat.JPEG, 40, fos)){
				fos.flush();
	            fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	// Downsamples the image so it fits roughly into 480x800.
	public static Bitmap decodeSampledBitmap(String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size. The second pass, after inJustDecodeBounds is
        // reset, decodes pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inJustDecodeBounds = false;

        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Example: for a 1600x3000 photo, heightRatio is round(3.75)=4 and widthRatio is
        // round(3.33)=3. The smaller ratio, 3, is requested, so the image is shrunk less. An
        // unreadable file gives non-positive sizes, so the sample stays 1 and the decode returns
        // null.
        if (height > 800 || width > 480) {
            int heightRatio = Math.round((float) height / (float) 800);
            int widthRatio = Math.round((float) width / (float) 480);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
	
	/**
	 * Returns a list with one four-string array: the name "certificate", the file name
	 * "certificate.jpg", the MIME type "image/jpeg", and the local file path.
	 */
	public static ArrayList buildCertificateEntries() {
		ArrayList entries = new ArrayList();
		String[] entry = new String[4];
		entry[0] = "certificate";
		entry[1] = "certificate.jpg";
		entry[2] = "image/jpeg";
		entry[3] = StorageUtil.getStoragePath() + "certificate";
        Logger.log("pic path is: " + entry[3]);
		entries.add(entry);
		return entries;
	}
	
    /**
     * Decodes the saved certificate file. If the file is missing, the drawable wraps a null
     * bitmap.
     */
    private static Drawable loadPreviewDrawable() {
    	String name = "certificate";
    	Bitmap bm = BitmapFactory.decodeFile(StorageUtil.getStoragePath()+name);
    	Drawable dr = new BitmapDrawable(bm);
    	return dr;
    }
    
    /**
     * Maps the EXIF orientation to 0, 90, 180 or 270 degrees. Mirrored orientations, a missing tag
     * and unreadable files all give 0.
     */
    private static int readExifRotation(String filepath) {
    	int angle = 0;
    	try {
			ExifInterface exif = new ExifInterface(filepath);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					angle = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					angle = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					angle = 270;
					break;
				case ExifInterface.ORIENTATION_NORMAL:
				default:
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
    	return angle;
    }
    
	/**
	 * Has no isRecycled check and does not clear the list. It then requests a garbage collection.
	 */
	private void recycleBitmaps(){
		for(int i = 0; i < bitmaps.size(); i++) {
			Bitmap b = (Bitmap) bitmaps.get(i);
			if(b != null) {
				b.recycle();
			}
		}
    	System.gc();
	}
	
	/**
	 * Makes the title as wide as the image by measuring previewView unconstrained. The title must
	 * sit in a FrameLayout for the cast to hold.
	 */
	private void fitPreviewWidth() {
		TextView t = (TextView)findViewById(R.id.certificate_title_text);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) t.getLayoutParams(); 
		previewView.measure(0, 0);
		lp.width = previewView.getMeasuredWidth();
		t.setLayoutParams(lp);
	}
	
	// Called from the photo picker when the camera item is chosen.
	static void openCamera(CertificateUploadActivity activity) {
		File certificateDir = new File(StorageUtil.getStoragePath());  
		if (!certificateDir.exists() && !certificateDir.mkdirs()) {  
			Toast.makeText(activity, "创建文件失败", Toast.LENGTH_LONG).show();  
		} else {  
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");  
			ContentValues values = new ContentValues();
			activity.captureUri = activity.getContentResolver().insert(  
                       MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.captureUri);  
			activity.startActivityForResult(intent, 10);  
		}  
	}
	
	protected final void pickImageFromGallery()
	{
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT); 
		startActivityForResult(intent, 1);
	}
	
	/** Closes the progress dialog that upload message 27 opened. */
	final void hideDialog() {
		CommonUtils.progressDialog.dismiss();
	}

	/**
	 * Does nothing while an upload is running, and stops with a toast if the certificate file does
	 * not exist. picName becomes the last path segment of the upload URL.
	 */
	protected final void uploadCertificate(String picName)
	{
		if(!uploading){
			File f = new File(certificatePath);
			if(!f.exists()){
				ToastUtil.show(this, "图片不存在");
				return;
			}
			uploading = true;
			uploadHandler.sendEmptyMessage(27);
			new ImageUploadTask(this).execute(
					new String[] {
							"https://upload.example/1/files/" + picName, 
					});
		}
	}
	
	/**
	 * Sends the comment, merchant id, user id, local time as yyyy-MM-dd HH:mm:ss, a fixed
	 * has_checked "0", the source tag and pictureUrl. The reply goes to resultHandler.
	 */
	public final void submitCertificate(String pictureUrl)
	{
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String comments = commentsInput.getText().toString();
		Bundle b = new Bundle();
    	b.putString("comments", comments);
    	b.putString("syssn", sysSerialNumber);
    	b.putString("userid", BaseApplication.instance.merchantData.getUserId());
    	b.putString("upload_time", formatter.format(new Date()));
    	b.putString("has_checked", "0");
    	b.putString("upload_from", "android_client");
    	b.putString("certificatePic", pictureUrl);
    	new ShareRequest().request(b, resultHandler);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch(requestCode) {
			case 1:
				Uri uri = data.getData();
				String imagePathString = getPathFromUri(uri);
				// An empty path returns before the super call, and the preview is left unchanged.
				if(imagePathString.equals("")) return;
				recycleBitmaps();
				currentBitmap = saveScaledCopy(certificatePath, imagePathString);
				break;
			case 10:
				Cursor cursor = captureUri == null ? null : getContentResolver().query(captureUri, null, null, null, null);
				String imagePathString1="";
				if(cursor!=null ){
					if(cursor.moveToFirst()) {
						imagePathString1 = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					}
                    cursor.close();
				}
				recycleBitmaps();
				currentBitmap = saveScaledCopy(certificatePath, imagePathString1);
				break;
			}
			// If the decode failed, currentBitmap is null and the view gets a drawable with no
			// bitmap.
			Drawable d = new BitmapDrawable(currentBitmap);
			previewView.setImageDrawable(d);
			fitPreviewWidth();
			currentBitmap = null;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the camera's target URI so request 10 can still be resolved if the activity is
		// recreated while the camera is open.
		outState.putParcelable("captureUri", captureUri);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null) {
        	captureUri = savedInstanceState.getParcelable("captureUri");
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.certificate_upload);
        ((Button)findViewById(R.id.certificate_close_btn)).setOnClickListener(new UploadCloseListener(this));
        commentsInput = (EditText)findViewById(R.id.shareinput);
        pickerItems = getResources().getStringArray(R.array.picker_items);
        findViewById(R.id.certificate_pick_photo_btn).setOnClickListener(new PickerOpenListener(this));
        previewView = (ImageView)findViewById(R.id.certificate_image);
        // d is decoded separately from the drawable given to the view, so recycling d's bitmap
        // frees only that copy and not what is shown.
        Drawable d = loadPreviewDrawable();
        previewView.setImageDrawable(loadPreviewDrawable());
        Bitmap unusedBitmap = ((BitmapDrawable)d).getBitmap();
        if(unusedBitmap != null){
        	unusedBitmap.recycle();
        }
        System.gc();
        fitPreviewWidth();
        uploadButton = (Button)findViewById(R.id.certificate_upload_btn);
        uploadButton.setOnClickListener(new UploadClickListener(this));
        if(BaseApplication.merchantInfo != null){
        	sysSerialNumber = BaseApplication.merchantInfo.getMerchantId();
        }
    	bitmaps = new ArrayList();
    	certificatePath = StorageUtil.getStoragePath() + "certificate";
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
	        case 1:
	        	dialog = super.onCreateDialog(id);
	        	break;
	        case 2:
	        	String cancel = getResources().getString(R.string.alert_dialog_cancel);
	        	dialog = new AlertDialog.Builder(this)
	                .setTitle(getResources().getString(R.string.alert_dialog_message))
	                .setMessage(getResources().getString(R.string.network_error_unknown))
	                .setPositiveButton(R.string.alert_dialog_ok, new IgnoreClickListener(this))
	                .setNegativeButton(cancel, new WirelessSettingsListener(this))
	                .create();
		        break;
	        case 3:
	        	dialog = new AlertDialog.Builder(this)
	        		.setMessage(message)
	                .setPositiveButton(R.string.alert_dialog_ok, new MessageDialogListener(this))
	                .create();
	        	break;
	        case 5:
	        	dialog = new AlertDialog.Builder(this)
	                .setTitle(getResources().getString(R.string.alert_dialog_message))
	                .setMessage(getResources().getString(R.string.network_error_reported))
	                .setPositiveButton(R.string.alert_dialog_ok, new InfoDialogListener(this))
	                .create();
	            break;
	        case 10:
	        	dialog = new AlertDialog.Builder(this)
	                .setTitle(getResources().getString(R.string.alert_dialog_message))
	                .setMessage(getResources().getString(R.string.share_process_failed))
	                .setPositiveButton(R.string.alert_dialog_ok, new DismissClickListener(this))
	                .create();
	            break;
	        // Cannot be cancelled; its message comes from application parameter "1117", and OK
	        // leads to the login screen.
	        case 98:
	        	dialog = new AlertDialog.Builder(this)
	        		.setMessage(BaseApplication.instance.getParam("1117"))
	        		.setCancelable(false)
	        		.setPositiveButton(R.string.alert_dialog_ok, new LoginRedirectListener(this))
	        		.create();
	        	break;
	        // Cannot be cancelled; confirming it returns the success result to the calling
	        // activity.
	        case 99:
	        	dialog = new AlertDialog.Builder(this)
	        		.setTitle("上传成功")
	        		.setCancelable(false)
	                .setPositiveButton(R.string.alert_dialog_confirm, new SuccessDismissListener(this))
	                .create();
	            break;
	        default:
	            break;
       }
       return dialog;
	}
    
    @Override
	protected void onDestroy() {
    	super.onDestroy();
		recycleBitmaps();
	}
}
