package cyrabex.qmm.fragment;

import android.view.View;

import cyrabex.qmm.util.EventLogger;

final class IndexAnalyticsClickListener implements View.OnClickListener {

	final TouTiaoFragment fragment;

	IndexAnalyticsClickListener(TouTiaoFragment tfmnt) {
		fragment = tfmnt;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.analyticsTip.setVisibility(View.INVISIBLE);
		EventLogger.logEvent(this.fragment.getActivity(), "INDEX_ANALYTICS");
		fragment.openAnalytics();
	}
}
