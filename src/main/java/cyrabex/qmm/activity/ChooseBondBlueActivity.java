/*
 * Lets the user pick a Bluetooth card reader and pair with it. onCreate keeps only the terminal
 * IDs from the application that pass isQpos2TerminalId, and records whether there are none, one or
 * several. onDeviceFound then matches each discovered device's name against that list. Only when
 * there is exactly one matching terminal does it stop discovery and pair or go straight on.
 * connectDevice, startScan and the click, receiver and thread helpers all share the same adapter,
 * progress bar and pairing fields.
 */
package cyrabex.qmm.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import app.login.R;
import cyrabex.qmm.object.BaseActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.ToastUtil;

/**
 * 选择蓝牙设备的界面
 */
public class ChooseBondBlueActivity extends BaseActivity {
	ProgressBar progressBar; // 进度条，搜索时才显示

	private FrameLayout scanLayout; // 搜索框
	LinearLayout hintLayout;

	ChooseBondBlueAdapter deviceAdapter;
	BluetoothAdapter bluetoothAdapter = null; // 蓝牙适配器
	ListView deviceList;

	String terminalIds = "";

	/**
	 * Stays 0 when no ID passes isQpos2TerminalId, because onCreate only assigns it for one or
	 * more matches.
	 */
	int terminalCount;// 0:未检查，1:只有一台贝顺终端，2:有多台贝顺终端
	boolean destroyed = false;

	Handler handler = new ChooseBondBlueHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 取消标题
		setContentView(R.layout.activity_choose_bond_blue);
		BaseApplication.instance.pendingActivities.add(this);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		scanLayout = (FrameLayout) findViewById(R.id.scanLayout);
		scanLayout.setOnClickListener(new ChooseBondBlueScanClickListener(this));

		hintLayout = (LinearLayout) findViewById(R.id.hintLayout);

		// 检查终端ID字符串中哪些是贝顺终端
		String qpos2ids = BaseApplication.terminalIds;
		int len = 0;
		// Example: ["AAAAAAAA0002BB","AAAAAAAA0001BB"] loses its brackets, splits on the comma and
		// loses its quotes. Only the first ID has "0002" at characters 8–11, so len is 1,
		// terminalCount is 1 and terminalIds is "AAAAAAAA0002BB,".
		if (qpos2ids != null && !"null".equals(qpos2ids) && !"".equals(qpos2ids)) {
			qpos2ids = qpos2ids.replace("[", "");
			qpos2ids = qpos2ids.replace("]", "");
			String[] ids = qpos2ids.split(",");//各终端ID之间以","分隔
			int size = ids.length;
			for (int i = 0; i < size; i++) {
				String id = ids[i];
				id = id.replace("\"", "");
				if (isQpos2TerminalId(id)) {
					len++;
					terminalIds += id + ",";
				}
			}
		}
		if (len == 1)// 有且只有1个贝顺终端
			terminalCount = 1;
		else if (len > 1)
			terminalCount = 2;
		Logger.log("qpos2TerminalIds:" + terminalIds);

		// Without an adapter the activity finishes, but the list and listeners below are still set
		// up in this same call.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter == null) // 设备不支持蓝牙
		{
			ToastUtil.show(ChooseBondBlueActivity.this, getString(R.string.bluetooth_nosupport));
			finish();
		} else
			new ChooseBondBlueEnableThread(this).start();

		deviceList = (ListView) findViewById(R.id.deviceList);
		deviceList.setOnItemClickListener(new ChooseBondBlueItemClickListener(this));
		deviceAdapter = new ChooseBondBlueAdapter(this);
		deviceList.setAdapter(deviceAdapter);

		firstTime = getIntent().getBooleanExtra("isFirst", false);
		findViewById(R.id.backButton).setOnClickListener(new ChooseBondBlueBackClickListener(this));
	}

	/**
	 * Returns true only when characters 8 to 11 are "0002". An ID shorter than 12 characters makes
	 * substring throw, which is caught, so it returns false.
	 */
	private static boolean isQpos2TerminalId(String qpos2Id) {
		boolean retVal = false;
		try {
			String typeid = qpos2Id.substring(8, 12);
			if (typeid.equals("0001"))
				retVal = false;
			else if (typeid.equals("0002"))
				retVal = true;
		} catch (Exception e) {
		}
		return retVal;
	}

	boolean firstTime;

	String selectedName;
	HashMap deviceNames;
	ArrayList devices;
	int pairingState = 0; // 0表示未连接，1表示正在连接,2表示已经连接
	ChooseBondBlueReceiver discoveryReceiver;

	// 搜索到设备时，若名称末8位属于唯一的贝顺终端，则停止搜索并配对
	void onDeviceFound(BluetoothDevice device) {
		String name = device.getName();
		String address = device.getAddress();
		String suffix = null;
		// Names of 8 characters or fewer, and null names, leave suffix null, so such devices never
		// match. Example: "QPOS-12345678" gives "12345678".
		if (name != null && name.length() > 8) {
			suffix = name.substring(name.length() - 8);
			Logger.log("device:" + suffix);
		}
		// Matching uses indexOf on the comma-joined list, so the suffix may fall anywhere inside a
		// stored ID. With several terminals (terminalCount 2) nothing happens automatically here.
		if (terminalIds != null && suffix != null && terminalCount == 1 && terminalIds.indexOf(suffix) != -1) {
			if (bluetoothAdapter != null) {
				bluetoothAdapter.cancelDiscovery();
				progressBar.setVisibility(View.GONE);
			}
			if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
				// pairingState 1 means a bond request is already under way, so repeated discovery
				// hits for the same device do not start another.
				if (pairingState != 1) {
					selectedName = name;
					pairingState = 1;
					deviceAdapter.notifyDataSetChanged();
					connectDevice(address);
				}
			} else // 已经绑定
			{
				BaseApplication.appState = 2;
				BaseApplication.dataEngine.setBlueDeviceMac(address);
				Intent intent = new Intent(ChooseBondBlueActivity.this, UpdateKeyActivity.class);
				intent.putExtra("isFirst", firstTime);
				startActivity(intent);
			}
		}
	}

	final void connectDevice(String address) {
		Logger.log("address:" + address);
		// Only BOND_NONE starts a bond, through reflection on createBond. BOND_BONDING falls
		// through both branches and does nothing. Reflection failures are printed and otherwise
		// ignored.
		BluetoothDevice dev = bluetoothAdapter.getRemoteDevice(address);
		try {
			if (dev.getBondState() == BluetoothDevice.BOND_NONE) {// 未绑定
				Method m = BluetoothDevice.class.getMethod("createBond");
				m.invoke(dev);
			} else if (dev.getBondState() == BluetoothDevice.BOND_BONDED) // 已经绑定
			{
				BaseApplication.appState = 2;
				BaseApplication.dataEngine.setBlueDeviceMac(address);
				Intent intent = new Intent(ChooseBondBlueActivity.this, UpdateKeyActivity.class);
				intent.putExtra("isFirst", firstTime);
				startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 重新开始搜索蓝牙设备
	void startScan() {
		// Any discovery still running is cancelled first, so the scan starts over instead of
		// continuing.
		if (bluetoothAdapter.isDiscovering()) {
			bluetoothAdapter.cancelDiscovery();
		}
		bluetoothAdapter.startDiscovery();
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
		BaseApplication.instance.pendingActivities.remove(this);
		if (bluetoothAdapter != null) {
			bluetoothAdapter.cancelDiscovery();
			progressBar.setVisibility(View.GONE);
		}
		// Only unregistered when some other code has registered a receiver and stored it in this
		// field.
		if (discoveryReceiver != null)
			unregisterReceiver(discoveryReceiver); // 取消注册一个BroadcastReceiver
	}
}
