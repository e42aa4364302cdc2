/*
 * Finishes the given AnnounceActivity on any click, whichever view the listener is set on.
 */
package cyrabex.qmm.activity;

import android.view.View;

final class AnnounceCloseListener implements View.OnClickListener {

	final AnnounceActivity activity;

	AnnounceCloseListener(AnnounceActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
