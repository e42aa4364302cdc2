/*
 * Shows the reader-setup choices, with a back button whose visibility depends on how the screen
 * was opened. One shared click listener handles the two voice layouts, the reader layout, the next
 * button and the back button. The "qpos2" extra either hides the back button and shows a hint, or
 * shows it and wires it up. A preference then overrides this on the very first visit. Dialog 3
 * (restart confirmation) and dialog 1 (upload prompt) are built on request.
 */
package cyrabex.qmm.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.login.R;
import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;

/**
 * 选择语音解码或读卡设备的界面
 */
public class ChooseVoiceOrBlueActivity extends BaseActivity {
	private Button actionButton; // 下一步按钮
	boolean firstSetup;
	private ImageButton backButton;

	private LinearLayout voiceLayoutOld, voiceLayoutNew, qph61Layout;
	private TextView hintText;

	private boolean isQpos2;

	private View.OnClickListener clickListener = new ChooseVoiceOrBlueClickListener(
			this);

	/**
	 * The hardware back key is ignored, so the only way out of this screen is through its own
	 * buttons.
	 */
	@Override
	public void onBackPressed() {
		// 不允许回退
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 取消标题
		setContentView(R.layout.activity_choose_voice_or_blue);
		BaseApplication.instance.pendingActivities.add(this);

		backButton = (ImageButton) findViewById(R.id.backButton);

		hintText = (TextView) findViewById(R.id.hintText);

		voiceLayoutOld = (LinearLayout) findViewById(R.id.voiceLayoutOld);
		voiceLayoutNew = (LinearLayout) findViewById(R.id.voiceLayoutNew);

		voiceLayoutOld.setOnClickListener(clickListener);
		voiceLayoutNew.setOnClickListener(clickListener);

		qph61Layout=(LinearLayout) findViewById(R.id.qph61Layout);
		qph61Layout.setOnClickListener(clickListener);

		firstSetup = getIntent().getBooleanExtra("isFirst", false);

		isQpos2 = getIntent().getBooleanExtra(
				"qpos2", false);
		actionButton = (Button) findViewById(R.id.actionButton);
		actionButton.setOnClickListener(clickListener);
		// The back button gets its listener only in the non-qpos2 branch, so in the qpos2 case it
		// stays hidden and has no listener.
		if (isQpos2) {
			backButton.setVisibility(View.GONE);
			hintText.setVisibility(View.VISIBLE);
		} else {
			backButton.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.GONE);
			backButton.setOnClickListener(clickListener);
		}

		SharedPreferences sp = getSharedPreferences("qianfang.register",
				Context.MODE_PRIVATE);
		// On the first visit the flag is not yet saved, so the back button is hidden whatever the
		// qpos2 branch chose. The flag is then saved as true, which means later visits keep the
		// visibility set above.
		if (CommonUtils.getSavedBoolean(sp, "FIRST_ACCESS_POSSETTING") == false) {
			backButton.setVisibility(View.INVISIBLE);
		}
		CommonUtils.saveBoolean(sp, "FIRST_ACCESS_POSSETTING", true);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// CommonUtils shows this dialog itself, so dialog stays null and null is returned for id
		// 3.
		case 3:
			// 确认重启对话框，由CommonUtils自行显示
			CommonUtils.showConfirmDialog(ChooseVoiceOrBlueActivity.this,
					new ChooseVoiceOrBlueBondClickListener(this),
					getString(R.string.warning), getString(R.string.bond_hint),
					getString(R.string.cancel), "已经重启", true, true);
			break;
		// The upload message is formatted with the service number string as its argument. Ids
		// other than 1 and 3 return null.
		case 1:
			// 询问用户是否要提交刷卡信息
			dialog = new AlertDialog.Builder(this)
					.setMessage(
							getString(R.string.upload_hint,
									getString(R.string.service_number)))
					.setPositiveButton(R.string.upload_now,
							new PositiveListener(this))
					.setNegativeButton(R.string.cancel,
							new ChooseVoiceOrBlueNoopDialogListener(this)).create();
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		BaseApplication.instance.pendingActivities.remove(this);
		super.onDestroy();
	}

}
