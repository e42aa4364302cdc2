/*
 * Click listener on the cash record screen that hides the soft keyboard, then starts the icon
 * chooser for a result so the screen receives the picked icon.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.view.View;

import cyrabex.qmm.util.CommonUtils;

/**
 * Opens the icon chooser; the choice comes back as request 10.
 */
final class IconClickListener implements View.OnClickListener {
	final CashRecordActivity activity;

	IconClickListener(CashRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		CommonUtils.hideKeyboard(activity);
		activity.startActivityForResult(new Intent(activity, CashPicChooseActivity.class), 10);
	}
}
