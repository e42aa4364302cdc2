/*
 * Does the same as CashRecordClickListener: it sends INDEX_COLLECT and opens CashRecordActivity
 * with qmmTradeType cash. TouTiaoFragment attaches this copy to the title description text instead
 * of the info icon.
 */
package cyrabex.qmm.fragment;

import android.content.Intent;
import android.view.View;

import cyrabex.qmm.activity.CashRecordActivity;
import cyrabex.qmm.util.EventLogger;

final class CashRecordIconClickListener implements View.OnClickListener {

    final TouTiaoFragment owner;
    
    CashRecordIconClickListener(TouTiaoFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View view) {
        EventLogger.onEvent(owner.getActivity(), "INDEX_COLLECT");
        Intent intent = new Intent(owner.getActivity(), CashRecordActivity.class);
        intent.putExtra("qmmTradeType", "cash");
        owner.startActivity(intent);
    }
}
