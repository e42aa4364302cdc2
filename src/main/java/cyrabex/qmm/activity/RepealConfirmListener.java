package cyrabex.qmm.activity;

import android.content.Intent;
import android.view.View;

/**
 * Confirm button of the "repeal an older trade" dialog: opens the repeal screen with type 6.
 */
final class RepealConfirmListener implements View.OnClickListener {
	final QmmTradeDetailActivity activity;

	RepealConfirmListener(QmmTradeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, RepealActivity.class);
		intent.putExtra("type", 6);
		activity.startActivity(intent);
	}
}
