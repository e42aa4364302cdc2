package cyrabex.qmm.object;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import cyrabex.qmm.util.CommonUtils;

/**
 * The update dialog of BaseApplication.showErrorDialog: release notes, and the download on
 * confirm. A forced update (dialogType 2) has no "later" button and cannot be cancelled.
 */
public final class BaseApplication$MyAlertDialogFragment extends DialogFragment {

	Dialog dialog;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		boolean forced = BaseApplication.dialogType == 2;
		dialog = CommonUtils.showConfirmDialog(getActivity(),
				forced ? new DialogCancelListener(this) : new DialogConfirmListener(this),
				"发现新版本", BaseApplication.updateNews, forced ? "" : "以后再说", "立即更新", !forced, true);
		return dialog;
	}
}
