/*
 * Loads the next page for whichever TouTiaoFragment tab is active, unless the grouped records
 * already number more than 400.
 */
package cyrabex.qmm.fragment;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map.Entry;

import cyrabex.qmm.util.ToastUtil;

final class LoadMoreClickListener implements View.OnClickListener {
	
	final TouTiaoFragment fragment;

	LoadMoreClickListener(TouTiaoFragment fmnt) {
		fragment = fmnt;
	}
	
	@Override
	public final void onClick(View v) {
		// Counts records across every group; for example, groups of 250 and 160 give 410, which is
		// over the limit, so no page is loaded.
		int recordCount = 0;
		Iterator iter = fragment.groupedRecords.entrySet().iterator();
		while (iter.hasNext()) {
			Entry entry = (Entry) iter.next();
			ArrayList records = (ArrayList) entry.getValue();
			recordCount += records.size();
		}

		if (recordCount > 400) {
			ToastUtil.show(this.fragment.getActivity(), "喵~没有更多了");
			return;
		}

		if (this.fragment.isTodayTab) {
			// Post-increment: page i is requested and i+1 is stored, so the next tap asks for the
			// following page.
			int i = fragment.todayPage;
			fragment.todayPage = (i + 1);
			this.fragment.loadPage(i);
		} else {
			int i = this.fragment.attentionPage;
			this.fragment.attentionPage = (i + 1);
			this.fragment.loadPage(i);
		}
	}
}
