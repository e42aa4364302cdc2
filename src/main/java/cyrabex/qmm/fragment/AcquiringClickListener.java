/*
 * Opens AcquiringActivity from the TouTiaoFragment header button it is attached to. It uses the
 * fragment's activity as the intent context and the fragment to start it.
 */
package cyrabex.qmm.fragment;

import android.content.Intent;
import android.view.View;

import cyrabex.qmm.activity.AcquiringActivity;

final class AcquiringClickListener implements View.OnClickListener {

    final TouTiaoFragment owner;
    
    AcquiringClickListener(TouTiaoFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(owner.getActivity(), AcquiringActivity.class);
        owner.startActivity(intent);
    }

}
