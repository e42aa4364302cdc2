/*
 * Hides the attention icon, logs the INDEX_ANALYTICS event and opens the business record through
 * TouTiaoFragment.
 */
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
		fragment.attentionIcon.setVisibility(View.INVISIBLE);
		EventLogger.onEvent(this.fragment.getActivity(), "INDEX_ANALYTICS");
		fragment.openBusinessRecord();
	}
}
