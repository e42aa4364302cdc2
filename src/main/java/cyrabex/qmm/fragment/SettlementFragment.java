/*
 * Shows the merchant's settlement summary and opens related screens. onCreate sets up the
 * action-bar header and a Handler with this fragment as its callback. onCreateView wires the
 * buttons and posts REQUEST_SUMMARY through the current activity's runInBackground, which fills
 * the views from cached merchant data. handleMessage serves three codes: REQUEST_DATA sends a
 * RiskDataRequest whose reply goes to RequestResultHandler, SHOW_DETAIL opens
 * QingSuanListActivity, and REQUEST_SUMMARY refreshes the summary. The loading flag blocks
 * overlapping requests until reset clears it.
 */
package cyrabex.qmm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import app.login.R;
import cyrabex.qmm.activity.QingSuanListActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.object.PayInfo;
import cyrabex.qmm.request.RiskDataRequest;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.ToastUtil;

public final class SettlementFragment extends CommonFragment implements
		Handler.Callback {

	/**
	 * Message codes for handleMessage; loadData and onCreateView pass the plain numbers 1 and 3.
	 */
	static final int REQUEST_DATA = 0;
	static final int SHOW_DETAIL = 1;
	static final int REQUEST_SUMMARY = 3;

	private final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");
	String selectedDate;
	private TextView nameView;
	private TextView accountView;
	private TextView summaryView;
	private View detailButton;
	private Handler callbackHandler;
	/**
	 * Last parsed settlement, shown by updateViews.
	 */
	PayInfo settlement;
	/**
	 * When set, loadData only reports that there is no settlement record.
	 */
	protected boolean noRecord;
	/**
	 * True from the sending of a REQUEST_DATA request until reset is called.
	 */
	boolean loading;
	ProgressBar progressBar;
	private Handler networkHandler;
	/**
	 * Wall-clock time in milliseconds at which the last risk-data request was sent.
	 */
	long lastRequestTime;
	private View rootView;

	public SettlementFragment() {
		selectedDate = null;
		// Created in the constructor, so it exists before any request is sent.
		networkHandler = new RequestResultHandler(this);
	}

	/**
	 * Copies a server record of string values into a PayInfo. The setters do not follow the keys
	 * by name: the bank account goes to address and the pay amount to code, so updateViews reads
	 * getAddress for the account number. A missing key leaves that field null, and a non-String
	 * value throws ClassCastException.
	 */
	protected static PayInfo parseRecord(HashMap record) {
		PayInfo payInfo = new PayInfo();
		payInfo.setAddress((String) record.get("bankaccount"));
		payInfo.setRemark((String) record.get("status"));
		payInfo.setName((String) record.get("name"));
		payInfo.setCode((String) record.get("payamt"));
		payInfo.setPhone((String) record.get("bankname"));
		payInfo.setAccount((String) record.get(""));
		payInfo.setTitle((String) record.get("paydate"));
		payInfo.setType((String) record.get("expectdate"));
		payInfo.setAmount((String) record.get("start"));
		payInfo.setTime((String) record.get("end"));
		return payInfo;
	}

	/**
	 * A record is invalid when the map is null or when any of the three looked-up keys maps to
	 * null.
	 */
	protected static boolean isInvalidRecord(HashMap record) {
		return record == null || record.get("") == null
				|| record.get("bankaccount") == null
				|| record.get("status") == null;
	}

	/**
	 * Clears the loading flag so the next REQUEST_DATA message sends a new request.
	 */
	protected final void reset() {
		loading = false;
	}

	/** Shows the loaded settlement: masked account number and account name. */
	final void updateViews() {
		// settlement must be set first, or this line throws NullPointerException.
		summaryView.setText(CommonUtils.maskAccountNumber(settlement.getAddress()));
		accountView.setText(settlement.getName());
	}

	protected final void loadData() {
		// Checks run in order: an active load, a known empty result and a missing network each
		// only show a toast, and message 1 is posted only when all of them pass.
		if (loading) {
			ToastUtil.show(getActivity(), "");
		} else if (noRecord) {
			ToastUtil.show(getActivity(), "对不起，暂无清算记录");
		} else if (!CommonUtils.isNetworkAvailable(getActivity())) {
			ToastUtil
					.show(getActivity(), "喵~没有网络，请连接网络并重试");
		} else {
			// Code 1 is SHOW_DETAIL, so this path opens the list screen.
			BaseApplication.currentActivity.runInBackground(callbackHandler, 1);
		}
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView imageView;
		ActionBar actionBar = ((SlidingFragmentActivity) getActivity())
				.getSupportActionBar();
		View header = actionBar.getCustomView();
		imageView = (ImageView) header.findViewById(R.id.btn_menu);
		// The menu button gets the up-to-date tab icon, and the right-hand button is hidden.
		imageView.setVisibility(View.VISIBLE);
		imageView.setImageDrawable(getResources().getDrawable(R.drawable.tabbar_uptodate_selected));
		header.findViewById(R.id.btn_right).setVisibility(View.GONE);
		// Must exist before onCreateView, which posts to it; the fragment lifecycle runs onCreate
		// first.
		this.callbackHandler = new Handler(this);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_settlement_detail,null);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
		// Each button listener holds this fragment and acts on it when tapped.
		rootView.findViewById(R.id.date_button).setOnClickListener(
				new QingSuanClickListener(this));
		rootView.findViewById(R.id.detail_button)
				.setOnClickListener(new TradeListClickListener(this));
		rootView.findViewById(R.id.tv_balance_history)
				.setOnClickListener(new BalanceHistoryClickListener(this));
		this.detailButton = rootView.findViewById(R.id.details);
		this.detailButton.setOnClickListener(new SettlementDetailClickListener(
				this));
		this.summaryView = (TextView) rootView.findViewById(R.id.qingsuan_info);
		this.nameView = (TextView) rootView.findViewById(R.id.qingsuan_bank);
		this.accountView = (TextView) rootView.findViewById(R.id.qingsuan_card);
		// The summary is filled from cached merchant data, with no network request.
		BaseApplication.currentActivity.runInBackground(callbackHandler, 3);
		return rootView;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final boolean handleMessage(Message msg) {
		RiskDataRequest riskDataRequest;
		int id = msg.what;
		switch (id) {
		case REQUEST_DATA:
			// While a request is in flight, repeated REQUEST_DATA messages are ignored.
			if (!loading) {
				loading = true;
				progressBar.setVisibility(View.VISIBLE);
				Bundle bundle = new Bundle();
				// The request carries only the merchant's user id.
				bundle.putString("userid", BaseApplication.instance.merchantData
						.getUserId());
				lastRequestTime = System.currentTimeMillis();
				riskDataRequest = new RiskDataRequest();
				// The reply goes to networkHandler, not to this callback.
				riskDataRequest.request(bundle, networkHandler);
			}
			break;

		case SHOW_DETAIL:
			Intent intent = new Intent(getActivity(),
					QingSuanListActivity.class);
			startActivity(intent);
			break;

		case REQUEST_SUMMARY:
			String key = BaseApplication.instance.merchantData.getAccountNumber();
			// A null or empty account number blanks the summary.
			if (key == null || key.equals("")) {
				summaryView.setText("");
			} else {
				// In this branch the final setText(masked) is the value left on screen, even when
				// masking leaves the number unchanged.
				String masked = CommonUtils.maskAccountNumber(key);
				if (masked.equals(key)) {
					summaryView.setText("");
				}
				summaryView.setText(masked);
			}
			// The name and account views come from two sources: the data engine's nickname and the
			// merchant data's account name.
			nameView.setText(BaseApplication.dataEngine.getNickname());
			accountView.setText(BaseApplication.instance.merchantData.getAccountName());
			break;
		}
		
		// Returning false lets the Handler fall through to its own empty handleMessage.
		return false;
	}
}
