/*
 * On any click, starts QiangGouPosActivity from the given AcquiringActivity with an explicit
 * intent; the acquiring screen is not finished.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.view.View;

final class QiangGouClickListener implements View.OnClickListener{

	final AcquiringActivity activity;

	QiangGouClickListener(AcquiringActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, QiangGouPosActivity.class);
		activity.startActivity(intent);
	}

}
