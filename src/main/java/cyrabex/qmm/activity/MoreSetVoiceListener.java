/*
 * Click handler that opens ChooseVoiceOrBlueActivity with isFirst passed as false; MoreSetActivity
 * is not finished, so it stays beneath.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.view.View;

final class MoreSetVoiceListener implements View.OnClickListener {
    final MoreSetActivity activity;

    MoreSetVoiceListener(MoreSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, ChooseVoiceOrBlueActivity.class);
        intent.putExtra("isFirst", false);
        activity.startActivity(intent);
    }
}
