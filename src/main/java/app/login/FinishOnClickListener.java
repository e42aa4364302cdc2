/*
 * Click handler that finishes the NewIntroductionActivity it was built with, closing the
 * introduction screen.
 */
package app.login;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
	final NewIntroductionActivity activity;

	FinishOnClickListener(NewIntroductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();

	}
}
