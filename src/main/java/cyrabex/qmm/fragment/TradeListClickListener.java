/*
 * Click handler that opens TradeListActivityV2 only when the network is available. Offline it
 * shows a toast and logs nothing; online it logs QMM_CLICKED_TRADELIST and then starts the
 * activity from the fragment.
 */
package cyrabex.qmm.fragment;

import android.content.Intent;
import android.view.View;

import cyrabex.qmm.activity.TradeListActivityV2;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.EventLogger;
import cyrabex.qmm.util.ToastUtil;

final class TradeListClickListener implements View.OnClickListener {

	final SettlementFragment fragment;

	TradeListClickListener(SettlementFragment paramSettlementFragment) {
		fragment = paramSettlementFragment;
	}

	public final void onClick(View paramView) {
		if (!CommonUtils.isNetworkAvailable(fragment.getActivity())) {
			ToastUtil.show(fragment.getActivity(), "喵~没有网络，请连接网络并重试");
		} else {
			EventLogger.onEvent(fragment.getActivity(), "QMM_CLICKED_TRADELIST");
			Intent intent = new Intent(fragment.getActivity(),
					TradeListActivityV2.class);
			fragment.startActivity(intent);

		}
	}
}
