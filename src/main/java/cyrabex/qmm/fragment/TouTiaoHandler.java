/*
 * Handles TouTiaoFragment's messages on the thread that created the fragment's handler. Message 1
 * loads the next today page and may refresh the receipt fragment, and 11 shows the attention
 * dialog. Message 3 shows the summary amounts, and 4 hands refreshIcon and the gravatar value to
 * the fragment's loader.
 */
package cyrabex.qmm.fragment;

import android.app.DialogFragment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import com.b.a_2;
import com.b.b.e;

final class TouTiaoHandler extends Handler {

    final TouTiaoFragment owner;
    
    TouTiaoHandler(TouTiaoFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            owner.loadPage(owner.todayPage ++);
            // The receipt fragment is refreshed only while MenuFragment.loaded is false and a
            // receipt fragment is registered.
            if (!MenuFragment.loaded && BaseApplication.receiptFragment != null) {
                BaseApplication.receiptFragment.refresh();
            }
            break;
        case 11:
            DialogFragment ls = TouTiaoFragment.ShowAttentionFragment.newInstance();
            // Nothing is shown once the fragment has no activity.
            if (null != owner.getActivity() && ls != null) {
                ls.show(owner.getActivity().getFragmentManager(),
                        "dialog");
            }
            break;
        case 3:
            // summary stays null until DataLoadRunnable stores a result. While it is null, the
            // amount views and the summary view are left as they are.
            if (owner.summary != null) {
                owner.todayAmountView
                        .setText(CommonUtils.formatCentsToAmount(owner.summary
                                .getAccountId()) + "元");
                owner.totalAmountView
                        .setText(CommonUtils.formatCentsToAmount(owner.summary
                                .getAccountName()) + "元");
                owner.summaryView.setVisibility(View.VISIBLE);
            }
            break;
        case 4:
            e options = new e();
            options.i = 20;
            options.b = true;
            options.a = true;        
            ((a_2) owner.loader.a(owner.refreshIcon)).a(BaseApplication.dataEngine.getGravator(), options);
            break;
        }
    }
}
