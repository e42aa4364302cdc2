/*
 * Click handler that reveals the panel of EditRecordActivity by starting showAnimation, whose
 * listener then makes the panel visible. A record whose terminal number is "0" gets a refusal
 * toast instead.
 */
package cyrabex.qmm.activity;

import android.view.View;

import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.ToastUtil;

final class EditRecordPanelToggleListener implements View.OnClickListener {
    final EditRecordActivity activity;

    EditRecordPanelToggleListener(EditRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CommonUtils.hideKeyboard(activity);
        // Only the exact string "0" blocks the panel; a null terminal number falls through to the
        // visibility check.
        if (activity.sourceBean.getTerminalNo() != null && activity.sourceBean.getTerminalNo().equals("0")) {
            ToastUtil.show(activity, "喵~刷卡交易拒绝修改交易时间");
        } else if (activity.panel.getVisibility() != 0) {
            activity.panel.startAnimation(activity.showAnimation);
        }
    }
}
