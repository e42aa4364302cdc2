package cyrabex.qmm.activity;

import android.view.View;

/**
 * Close button of the business-record page: finishes.
 */
final class BackClickListener implements View.OnClickListener {
	final BusinessRecordActivity activity;

	BackClickListener(BusinessRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
