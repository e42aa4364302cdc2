/*
 * Confirms a record deletion: it dismisses the shared dialog, deletes the record at the group and
 * child indexes held in TouTiaoFragment's static fields, then refreshes the fragment.
 */
package cyrabex.qmm.fragment;

import android.view.View;

import cyrabex.qmm.object.BaseApplication;

final class AlertDialogConfirmListener implements View.OnClickListener {
	final TouTiaoFragment.MyAlertDialogFragment dialogFragment;

	AlertDialogConfirmListener(TouTiaoFragment.MyAlertDialogFragment dialogFrmnt) {
		dialogFragment = dialogFrmnt;
	}
	
	@Override
	public final void onClick(View v) {
		TouTiaoFragment.dialog.dismiss();
		// The indexes are read from static fields at click time, so they must be set before the
		// dialog is shown.
		TouTiaoFragment.adapter.deleteRecord(
				TouTiaoFragment.groupIndex,
				TouTiaoFragment.childIndex);
		BaseApplication.touTiaoFragment.refresh();
	}
}
