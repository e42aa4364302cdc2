package cyrabex.qmm.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * OK button of the repeal confirmation dialog: opens the repeal screen with type 6.
 */
final class TradeDetailCancelListener implements DialogInterface.OnClickListener {
	final TradeDetailActivity activity;

	TradeDetailCancelListener(TradeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, RepealActivity.class);
		intent.putExtra("type", 6);
		activity.startActivity(intent);
	}
}
