/*
 * Tests the trade certificate flow: choosing a picture on the preview screen, uploading it with a
 * comment, and what the server's settlement store holds afterwards. Setup mounts external storage,
 * removes any saved certificate file, registers the Gallery provider under the "media" authority,
 * creates a fresh account and merchant id and writes a real 64×48 JPEG for the gallery to return.
 * pickFromGallery plays the picker, the gallery intent and its result, and returns whatever the
 * preview starts next. The tests cover a successful upload with both screens closing, a file the
 * store refuses, and a cancelled pick.
 */
package cyrabex.qmm.certificateupload;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.login.R;
import app.login.StartApp;
import cyrabex.qmm.model.share.TransactionRecord;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.StorageUtil;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CertificateUploadActivityTest {
	static StandInServer server;
	static String galleryPath;

	/** The phone's picture gallery: one picture, at galleryPath. */
	public static class Gallery extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "_data" });
			cursor.addRow(new Object[] { 1, galleryPath });
			return cursor;
		}
		public String getType(Uri uri) { return "image/jpeg"; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@BeforeClass
	public static void startServer() throws Exception {
		server = StartApp.serve();
	}

	@Before
	public void largeTradeJustPaid() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Removes a file left by an earlier test; noPictureChosenUploadsNothing relies on no
		// certificate file being present.
		new File(StorageUtil.getStoragePath() + "certificate").delete();
		Robolectric.setupContentProvider(Gallery.class, "media");
		// The account count keeps each phone number unique across tests: with 3 accounts the
		// number is "13700000003".
		StandInServer.Account account = server.addAccount("1370000000" + server.accounts().size(), "123456", "凭证测试店");
		BaseApplication.instance.merchantData.setUserId(account.userId);
		BaseApplication.merchantInfo = new TransactionRecord();
		// The merchant id is the name the upload is stored under on the server, as sn + ".jpg".
		BaseApplication.merchantInfo.setMerchantId("20260101000" + server.accounts().size());
		File photo = File.createTempFile("photo", ".jpg");
		FileOutputStream out = new FileOutputStream(photo);
		// A real JPEG is written because the server's file store takes JPEG images only.
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		galleryPath = photo.getPath();
	}

	/** Opens the preview as the success screen does and picks the gallery picture; answers the upload screen's start. */
	static ShadowActivity.IntentForResult pickFromGallery(CertificatePreviewActivity preview, int result) {
		preview.findViewById(R.id.certificate_upload_btn).performClick();
		// Item 1 of the picker dialog is the gallery choice; the next line confirms it by the
		// GET_CONTENT action.
		shadowOf(preview.pickerDialog).clickOnItem(1);
		ShadowActivity.IntentForResult gallery = shadowOf(preview).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		shadowOf(preview).receiveResult(gallery.intent, result,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		// Null when the preview started nothing after the result, as happens on RESULT_CANCELED.
		return shadowOf(preview).getNextStartedActivityForResult();
	}

	@Test
	public void pickedPhotoIsUploadedAndSharedThenBothScreensClose() throws Exception {
		CertificatePreviewActivity preview = Robolectric.buildActivity(CertificatePreviewActivity.class).setup().get();
		ShadowActivity.IntentForResult start = pickFromGallery(preview, Activity.RESULT_OK);
		assertEquals(CertificateUploadActivity.class.getName(), start.intent.getComponent().getClassName());
		// The preview starts the upload screen for result with request code 11; the result sent
		// back later must match that start.
		assertEquals(11, start.requestCode);

		CertificateUploadActivity upload = Robolectric.buildActivity(CertificateUploadActivity.class, start.intent).setup().get();
		((EditText) upload.findViewById(R.id.shareinput)).setText("门店小票");
		upload.findViewById(R.id.certificate_upload_btn).performClick();
		// uploading stays true while the request is in flight, so the dialog is only read once the
		// upload has ended.
		StartApp.waitFor(() -> !upload.uploading);

		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("上传成功", shadowOf(done).getTitle().toString());
		String sn = BaseApplication.merchantInfo.getMerchantId();
		assertTrue(server.settlements.files.containsKey(sn + ".jpg"));
		JSONObject record = server.settlements.certificates.get(server.settlements.certificates.size() - 1);
		assertEquals(sn, record.getString("syssn"));
		assertEquals(BaseApplication.instance.merchantData.getUserId(), record.getString("userid"));
		assertEquals("门店小票", record.getString("comments"));
		assertTrue(record.getString("certificatePic").startsWith("https://"));
		// The stored link points at the file saved under the merchant id, which is the same name
		// as the files entry checked above.
		assertTrue(record.getString("certificatePic").endsWith("/1/files/" + sn + ".jpg"));

		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartApp.waitFor(() -> upload.isFinishing());
		assertTrue(upload.isFinishing());
		// The upload screen's result code and intent are handed back to the preview by hand,
		// because the shadow does not deliver them; that is what makes the preview finish.
		shadowOf(preview).receiveResult(start.intent, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
		assertTrue(preview.isFinishing());
	}

	@Test
	public void refusedUploadShowsFailureAndStoresNothing() throws Exception {
		// a damaged picture file: the file store takes JPEG images only
		FileOutputStream out = new FileOutputStream(StorageUtil.getStoragePath() + "certificate");
		// Plain text where the picture should be, so the store refuses the upload.
		out.write("not a picture".getBytes("UTF-8"));
		out.close();
		// Snapshot of the shared records, so the final count proves that the refused upload added
		// none.
		int shared = server.settlements.certificates.size();
		CertificateUploadActivity upload = Robolectric.buildActivity(CertificateUploadActivity.class).setup().get();
		upload.findViewById(R.id.certificate_upload_btn).performClick();
		StartApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		assertEquals(upload.getString(R.string.share_process_failed),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(server.settlements.files.containsKey(BaseApplication.merchantInfo.getMerchantId() + ".jpg"));
		assertEquals(shared, server.settlements.certificates.size());
		// On failure the screen stays open so the merchant can try again.
		assertFalse(upload.isFinishing());
	}

	@Test
	public void noPictureChosenUploadsNothing() throws Exception {
		CertificatePreviewActivity preview = Robolectric.buildActivity(CertificatePreviewActivity.class).setup().get();
		// A cancelled pick starts no upload screen and leaves the preview open.
		assertNull(pickFromGallery(preview, Activity.RESULT_CANCELED));
		assertFalse(preview.isFinishing());

		// With no certificate file on disk, the upload is refused before any request.
		CertificateUploadActivity upload = Robolectric.buildActivity(CertificateUploadActivity.class).setup().get();
		upload.findViewById(R.id.certificate_upload_btn).performClick();
		assertEquals("图片不存在", ShadowToast.getTextOfLatestToast());
		// uploading never turns on, so no request was sent.
		assertFalse(upload.uploading);
	}
}
