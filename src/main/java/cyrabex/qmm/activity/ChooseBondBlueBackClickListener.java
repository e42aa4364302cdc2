/*
 * Back-button handler for the Bluetooth reader selection screen; a click simply finishes that
 * screen.
 */
package cyrabex.qmm.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ChooseBondBlueBackClickListener implements OnClickListener {
	final ChooseBondBlueActivity activity;

	ChooseBondBlueBackClickListener(ChooseBondBlueActivity activity_) {
		super();
		activity = activity_;
	}

	public final void onClick(View paramView) {
		activity.finish();
	}
}
