package cyrabex.qmm.activity;

import android.view.View;

import cyrabex.qmm.util.CommonUtils;

/**
 * Slides the time picker panel in when it is not shown.
 */
final class DateRowClickListener implements View.OnClickListener {
	final CashRecordActivity activity;

	DateRowClickListener(CashRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		CommonUtils.hideKeyboard(activity);
		if (activity.filterPanel.getVisibility() != View.VISIBLE) {
			activity.filterPanel.startAnimation(activity.slideInAnimation);
		}
	}
}
