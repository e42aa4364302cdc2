/*
 * Shows a captured signature for confirmation before going on. The image bytes and a trade type
 * come in through the intent extras. The bytes are decoded into a bitmap for the image view. The
 * back and next buttons get their own listener classes, which can call persistSignature to mark
 * the signature as confirmed.
 */
package cyrabex.qmm.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import app.login.R;
import cyrabex.qmm.object.BaseActivity;

/**
 * 签名确认界面
 */
public class ConfirmSignActivity  extends BaseActivity{

	byte[] signData;
	int signType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 取消标题
		setContentView(R.layout.activity_sign_confrim);

		// signData must be present; a null array would fail on signData.length below.
		signType = getIntent().getExtras().getInt("type");
		signData = getIntent().getByteArrayExtra("signData");

		Bitmap mBitmap = BitmapFactory.decodeByteArray(signData, 0,
				signData.length);

		ImageView mImage = (ImageView)findViewById(R.id.signImage);

		mImage.setImageBitmap(mBitmap);

		((Button)findViewById(R.id.backButton)).setOnClickListener(new ConfirmSignOkClickListener(this));

		((Button)findViewById(R.id.btnNext)).setOnClickListener(new ConfirmSignNextClickListener(this));
	}

	boolean confirmed;

	// Marks the signature as taken, so a second tap on next does nothing.
	final void persistSignature() {
		confirmed = true;
	}
}
