/*
 * Shows a full-screen signature pad and passes the drawing on. onCreate reads the "type" extra
 * into signType, sizes a SignatureView from the measured coordinate strip, and fills the amount
 * and shop name from static BaseApplication state. The confirm and cancel buttons get touch
 * listeners that hold this activity. startUpload runs PaintUploadRunnable on a new thread, guarded
 * by the uploading flag, and openConfirmSign sends the signature as PNG bytes with signType to
 * ConfirmSignActivity. BaseApplication.needClearSignature is reset on create; when onResume finds
 * it true, the pad is cleared and the flag reset.
 */
package cyrabex.qmm.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.login.R;
import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.SignatureView;
import cyrabex.qmm.util.CommonUtils;

public class PaintActivity extends BaseActivity {

	/* Layout feild */
	private Button confirmButton;
	private Button cancelButton;

	/* Data Feild */
	SignatureView signatureView;

	/**
	 * Set at the very start of onDestroy, before the superclass teardown and the bitmap release.
	 */
	boolean destroyed;

	/**
	 * While true, startUpload starts no further thread; in this class only startUpload sets it.
	 */
	boolean uploading;
	/**
	 * Taken from the "type" extra, 0 if absent, and forwarded unchanged to ConfirmSignActivity.
	 */
	int signType;
	
	Handler handler = new PaintResultHandler(this);

	// Starts the upload thread unless one is already running.
	static void startUpload(PaintActivity activity) {
		if (!activity.uploading) {
			activity.uploading = true;
			new Thread(new PaintUploadRunnable(activity)).start();
		}
	}

	static void openConfirmSign(PaintActivity activity) {
		Intent intent = new Intent(activity, ConfirmSignActivity.class);
		intent.putExtra("signData", activity.signatureView.toPngBytes());
		intent.putExtra("type", activity.signType);
		activity.startActivity(intent);
	}

	/**
	 * The null check lets onDestroy run even if onCreate stopped before the view was created.
	 */
	public final void clearSignature() {
		if (signatureView != null) {
			signatureView.releaseBitmap();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_paint);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		signType = bundle.getInt("type");

		BaseApplication.needClearSignature = false;

		ImageView imageGuidWord = (ImageView) this
				.findViewById(R.id.activity_paint_image_guidword);
		LinearLayout paintCoordinate = (LinearLayout) this
				.findViewById(R.id.activity_paint_coordinate);
		// A 0 spec is UNSPECIFIED, so the strip reports its natural height before any layout pass.
		paintCoordinate.measure(0, 0);
		// The pad's offsets are the strip height plus 26dp, and a 22dp width; at density 2.0,
		// dipToPx turns these into 52 and 44 px.
		int coordinateHeight = paintCoordinate.getMeasuredHeight()
				+ dipToPx(this, 26.0F);
		int coordinateWidth =  dipToPx(this, 22.0F);
		signatureView = new SignatureView(this, coordinateWidth,
				coordinateHeight, imageGuidWord);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout frameLayout = (FrameLayout) this
				.findViewById(R.id.activity_paint_frame);
		frameLayout.addView(signatureView, params);

		String rmb = "￥";

		// The value from merchantInfo.getDate is formatted as a cents amount; without merchantInfo
		// the label shows only the currency sign.
		String amount = BaseApplication.merchantInfo != null ? 
				CommonUtils.formatCentsToAmount(BaseApplication.merchantInfo.getDate()) : "";

		TextView money = (TextView) findViewById(R.id.tv_cashier_amount);
		money.setText(rmb + amount);

		TextView show_shopname = (TextView) this
				.findViewById(R.id.ACTIVITY_PAINT_TEXT_SHOW_SHOPNAME);
		show_shopname.setText(BaseApplication.instance.merchantData.getShopName());

		cancelButton = (Button) findViewById(R.id.activity_paint_cancel_btn);
		confirmButton = (Button) findViewById(R.id.activity_paint_confirm_btn);
		confirmButton.setOnTouchListener(new PaintStartTouchListener(this));
		cancelButton
				.setOnTouchListener(new PaintTouchListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Id 1 is a warning with a single OK button; id 2 asks whether to exit, with exit and
		// cancel buttons.
		case 1:
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.activity_paint_warming_title)
					.setMessage(R.string.activity_paint_warming_content)
					.setPositiveButton(R.string.alert_dialog_ok,
							new PaintCancelDialogListener(this))
					.create();
			break;
		case 2:
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.activity_paint_warming_title)
					.setMessage(
							getString(R.string.activity_paint_close_dialog_msg))
					.setPositiveButton(R.string.text_exit,
							new PaintExitDialogListener(this))
					.setNegativeButton(R.string.text_cancel,
							new PaintNoopDialogListener(this)).create();
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
		clearSignature();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed to the exit dialog and not passed on; every other key is reported as
		// handled without reaching the superclass.
		boolean res = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			res = false;
			showDialog(2);
		}
		return res;
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		if (BaseApplication.needClearSignature == true) {
			signatureView.clear();
			BaseApplication.needClearSignature = false;
		}
	}

	private static int dipToPx(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds half up: 22dp at density 1.5 is 33.0 + 0.5 = 33.5, truncated to 33 px.
		return (int) (dipValue * scale + 0.5f);
	}
}
