/*
 * Main-thread handler for the results of a SettlementFragment request. Every message resets the
 * fragment and hides its progress bar, and then the message code decides the reaction. Code 1
 * carries a response whose cache key points at the settlement record; the handler parses that
 * record, decides whether there is any record and refreshes the views. Codes 2, 3 and 8 and the
 * default show network or server toasts, code 4 maps HTTP codes to toasts, and code 6 ends
 * silently.
 */
package cyrabex.qmm.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.HashMap;

import app.login.R;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CacheManager;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.Logger;
import cyrabex.qmm.util.ToastUtil;

final class RequestResultHandler extends Handler {

	final SettlementFragment fragment;

	RequestResultHandler(SettlementFragment paramSettlementFragment) {
		fragment = paramSettlementFragment;
	}

	public final void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		switch (msg.what) {
		case 1:
			fragment.reset();
			fragment.progressBar.setVisibility(View.INVISIBLE);
			// A code 1 message without data only ends the loading state.
			if (bundle == null) {
				break;
			}
			if (bundle.containsKey("json_return")) {
				Logger.log("access network");
				// getInt returns 0 for a missing key, so a bundle without "right" takes the
				// success path; any other value shows the failure toast.
				if (0 == bundle.getInt("right")) {
					if (System.currentTimeMillis() - fragment.lastRequestTime > 3000L) {
						HashMap localHashMap = new HashMap();
						localHashMap.put("userid", BaseApplication.instance.merchantData
								.getUserId());
						localHashMap.put("networkmode", CommonUtils
								.getNetworkType(fragment.getActivity()));
						localHashMap.put("datetime", CommonUtils
								.getCurrentDateTimeMinute());

					}

					// The cache key also becomes selectedDate, and element 0 is read directly, so
					// the cache must hold a non-empty list under that key.
					fragment.selectedDate = bundle.getString("json_cache_key");

					HashMap localHashMap = (HashMap) CacheManager.getInstance()
							.get(fragment.selectedDate).get(0);

					boolean invalidRecord = SettlementFragment
							.isInvalidRecord(localHashMap);
					fragment.settlement = SettlementFragment.parseRecord(localHashMap);
					// noRecord needs both tests to hold. For example, an invalid record that still
					// parses with amount "12.00" and a non-empty name and address gives noRecord
					// false, and the views update.
					if ((invalidRecord)
							&& ((fragment.settlement == null)
									|| (fragment.settlement.getAmount() == null)
									|| (fragment.settlement.getName() == null)
									|| (fragment.settlement.getAddress() == null)
									|| (fragment.settlement.getAmount().equals("")) || (fragment.settlement
									.getAddress().equals(""))
									|| (fragment.settlement.getName().equals("")))) {
						fragment.noRecord = true;
						// With no record the handler stops here without calling updateViews.
						break;
					} else {
						fragment.noRecord = false;
					}
					fragment.updateViews();


				} else {
					ToastUtil.show(fragment.getActivity(), "获取信息失败，请稍后重试");
				}

			}
			break;
		case 2:
			fragment.reset();
			fragment.progressBar.setVisibility(View.INVISIBLE);
			ToastUtil.show(fragment.getActivity(), fragment.getResources()
					.getString(R.string.netError));
			break;
		case 3:
			fragment.reset();
			fragment.progressBar.setVisibility(View.INVISIBLE);
			ToastUtil.show(fragment.getActivity(), fragment.getResources()
					.getString(R.string.cannotConnectServer));

			HashMap localHashMap = new HashMap();
			localHashMap.put("userid", BaseApplication.instance.merchantData
					.getUserId());
			localHashMap.put("networkmode", CommonUtils.getNetworkType(fragment
					.getActivity()));
			localHashMap.put("datetime", CommonUtils
					.getCurrentDateTimeMinute());

			break;
		case 4:
			fragment.reset();
			fragment.progressBar.setVisibility(View.INVISIBLE);
			// A missing "http_error" reads as 0, and any code other than 401, 404 or 500 shows no
			// toast.
			if (401 == bundle.getInt("http_error")) {
				ToastUtil.show(fragment.getActivity(), fragment.getResources()
						.getString(R.string.validateError));
			} else if (404 == bundle.getInt("http_error")) {
				ToastUtil.show(fragment.getActivity(), fragment.getResources()
						.getString(R.string.noAvaliableData));
			} else if (500 == bundle.getInt("http_error")) {
				ToastUtil.show(fragment.getActivity(), fragment.getResources()
						.getString(R.string.sysBuzy));
			}
			break;
		case 6:
			fragment.reset();
			fragment.progressBar.setVisibility(View.INVISIBLE);
			break;
		case 8:
			fragment.progressBar.setVisibility(View.INVISIBLE);
			fragment.reset();
			ToastUtil.show(fragment.getActivity(), fragment.getResources()
					.getString(R.string.cannotConnectServer));
			break;
		default:
			fragment.reset();
			fragment.progressBar.setVisibility(View.INVISIBLE);

			ToastUtil.show(fragment.getActivity(), fragment.getResources()
					.getString(R.string.sysBuzy));
		}

	}
}
