/*
 * Sends an INDEX_COLLECT event through EventLogger, then opens CashRecordActivity with the extra
 * qmmTradeType set to cash. TouTiaoFragment attaches this listener to the header's info icon.
 */
package cyrabex.qmm.fragment;

import android.content.Intent;
import android.view.View;

import cyrabex.qmm.activity.CashRecordActivity;
import cyrabex.qmm.util.EventLogger;

final class CashRecordClickListener implements View.OnClickListener {

    final TouTiaoFragment owner;
    
    CashRecordClickListener(TouTiaoFragment owner) {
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
