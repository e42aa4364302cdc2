/*
 * Shown when the card reader could not connect automatically; it offers retry, choosing the device
 * again, and optionally calling support. The "tradetype" extra decides whether the screen shows at
 * all, and which screen a successful retry opens. Before routing by trade type, retry checks in
 * order: the network, whether a reader mode is set, and whether keys are updated. For trade type 1
 * after 22:30 it also uses a stored reminder date to show a make-up-points dialog once per day.
 */
package cyrabex.qmm.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Calendar;

import app.login.R;
import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.ShareConstants;
import cyrabex.qmm.util.CommonUtils;

/**
 * 贝顺无法自动连接的提示界面
 */
public class ConnectQposFailedActivity extends BaseActivity implements
		View.OnClickListener {
	private Button retryButton;
	private Button chooseModeButton;

	private LinearLayout bondedLayout; 	// 已配对时的布局
	private LinearLayout unbondedLayout; // 尚未配对时的布局
	private Button callButton;

	private int tradeType;

	/**
	 * Passes tradeType on as "type" and finishes this screen, so back does not return here.
	 */
	final void openReader() {
		// 去刷卡界面
		Intent intent = new Intent();
		intent.setClass(ConnectQposFailedActivity.this, ReaderActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", tradeType);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.callButton:
				// 直接拨打电话
				Uri uri = Uri.parse("tel:" + getString(R.string.service_number)); //拨号：一个Intent
				Intent intent1 = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent1);
				break;
			// Trade types other than 1, 5, 6, 8 and 9 match no branch, so retry does nothing for
			// them.
			case R.id.retryButton:
				// 再试一次
				if (!CommonUtils.isNetworkAvailable(ConnectQposFailedActivity.this))
					showDialog(1);
				else if (BaseApplication.dataEngine.getReaderMode() == -1) {
					// 未绑定设备，去绑定界面
					Intent intent = new Intent();
					intent.setClass(ConnectQposFailedActivity.this,
							ChooseVoiceOrBlueActivity.class);
					intent.putExtra("isFirst", false);
					startActivity(intent);
					finish();
				} else if (!BaseApplication.keysUpdated) {
					showDialog(3);
				} else {
					Calendar calendar;
					if (tradeType == 8
							|| tradeType == 9
							|| tradeType == 6)
						openReader();
					else if (tradeType == 5) {
						// 只有对账要跳到下一个界面。
						Intent intent = new Intent();
						intent.setClass(ConnectQposFailedActivity.this,
								SearchActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("type", tradeType);
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					} else if (tradeType == 1) {
						// 会员积分：22:30之后需检查上次积分交易的日期
						calendar = CommonUtils.getCurrentCalendar();
						int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
						int nowm = calendar.get(Calendar.MINUTE);
						// Minutes since midnight. Example: 22:45 gives 22*60+45 = 1365, which is
						// at or above 1350 (22:30), so the date check runs. Any time from 22:30 to
						// the end of the day takes this path.
						int now = nowHour * 60 + nowm;
						if (now >= 1350 && now <= 1440) // 晚于22:30
						{
							String lastTradeDate = BaseApplication.dataEngine.getRemindDay();
							String currentDate = CommonUtils.getCurrentDate();
							// The reminder date is set to today before the dialog appears. A
							// second retry on the same day therefore finds equal dates and opens
							// the reader directly.
							if (lastTradeDate == null
									|| lastTradeDate.equals(""))
							{// 未进行过会员积分交易
								BaseApplication.dataEngine.setRemindDay(currentDate);
								showDialog(2);
							} else if (currentDate == null
									|| currentDate.equals(lastTradeDate))
								openReader(); // '二次Pos'
							else // 如果上次积分交易不是本日进行的，则也提示用户补积分
							{
								BaseApplication.dataEngine.setRemindDay(currentDate);
								showDialog(2);
							}
						} else
							openReader(); // 去刷卡界面
					}
				}
				break;
			case R.id.chooseModeButton:
				// 重新选择
				Intent intent = new Intent();
				intent.setClass(ConnectQposFailedActivity.this,
						ChooseVoiceOrBlueActivity.class);
				intent.putExtra("isFirst", false);
				startActivity(intent);
				finish();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_connect_qpos_fail);

		bondedLayout = (LinearLayout) findViewById(R.id.bondedLayout);
		unbondedLayout = (LinearLayout) findViewById(R.id.unbondedLayout);
		callButton = (Button) findViewById(R.id.callButton);

		retryButton = (Button) findViewById(R.id.retryButton);
		chooseModeButton = (Button) findViewById(R.id.chooseModeButton);

		try {
			tradeType = getIntent().getIntExtra("tradetype", 0);
		} catch (Exception e) {
		}

		// A missing extra defaults to 0. The screen then finishes without wiring any buttons.
		if (tradeType == 0) // 如果tradetype不存在，则没必要加载此界面
			finish();
		else {

			findViewById(R.id.backButton).setOnClickListener(new ConnectQposFailedBackClickListener(ConnectQposFailedActivity.this));
			// appState 2 is set elsewhere once a Bluetooth device is bonded, and it selects the
			// bonded layout.
			if (BaseApplication.appState == 2) {
				bondedLayout.setVisibility(View.VISIBLE);
				unbondedLayout.setVisibility(View.GONE);
			} else {
				unbondedLayout.setVisibility(View.VISIBLE);
				bondedLayout.setVisibility(View.GONE);
			}
			retryButton.setOnClickListener(this);
			chooseModeButton.setOnClickListener(this);

			// When shareVersion is 2 or lower, the call button keeps its layout visibility and
			// gets no listener.
			if (ShareConstants.shareVersion > 2) {
				callButton.setVisibility(View.VISIBLE);
				callButton.setOnClickListener(this);
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
			case 1:
				// Id 1, the dialog shown when there is no network, is built by BaseActivity. Any
				// other id returns null.
				dialog = super.onCreateDialog(id);
				break;
			case 2: {
				dialog = new AlertDialog.Builder(this)
						.setTitle(getString(R.string.append_point_title))
						.setMessage(getString(R.string.append_point_message))
						.setPositiveButton(getString(R.string.retry),
								new ConnectQposFailedRetryDialogListener(this))
						.create();
			}
			break;
			case 3: {
				dialog = new AlertDialog.Builder(this)
						.setTitle(R.string.warning)
						.setMessage(getString(R.string.bond_update_hint))
						.setPositiveButton(
								R.string.ok, new ConnectQposFailedUpdateKeysDialogListener(this)).create();
			}
			break;
		}
		return dialog;
	}
}
