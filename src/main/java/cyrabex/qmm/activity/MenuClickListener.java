package cyrabex.qmm.activity;

import android.view.View;

/**
 * Close button of the business-record page (set last): finishes.
 */
final class MenuClickListener implements View.OnClickListener {
	final BusinessRecordActivity activity;

	MenuClickListener(BusinessRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
