package cyrabex.qmm.util;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        CommonUtils.currentDialog.dismiss();
    }
}
