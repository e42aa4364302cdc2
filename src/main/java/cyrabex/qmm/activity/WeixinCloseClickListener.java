/*
 * Finishes the WeixinQmmActivity it was built with when any view it is set on is clicked.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class WeixinCloseClickListener implements View.OnClickListener {

	final WeixinQmmActivity activity;

	WeixinCloseClickListener(WeixinQmmActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
