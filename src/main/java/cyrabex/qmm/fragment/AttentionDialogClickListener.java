/*
 * Dismisses the shared attention dialog, then starts a new thread that checks the saved Weibo
 * token, so the preference read and the token check run off the UI thread.
 */
package cyrabex.qmm.fragment;

import android.view.View;

final class AttentionDialogClickListener implements View.OnClickListener {

	final TouTiaoFragment.ShowAttentionFragment dialogFragment;

	AttentionDialogClickListener(TouTiaoFragment.ShowAttentionFragment dialogFgmnt) {
		dialogFragment = dialogFgmnt;
	}
	
	@Override
	public final void onClick(View v) {
		TouTiaoFragment.dialog.dismiss();
		new Thread(new WeiboTokenCheckRunnable(this)).start();
	}
}
