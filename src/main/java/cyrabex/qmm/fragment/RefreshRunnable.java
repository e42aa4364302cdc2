package cyrabex.qmm.fragment;

final class RefreshRunnable implements Runnable {
	
	final TouTiaoFragment fragment;

	RefreshRunnable(TouTiaoFragment fmnt) {
		fragment = fmnt;
	}
	
	@Override
	public final void run() {
		// The fragment may have been destroyed, and its adapter dropped, in the meantime.
		if (TouTiaoFragment.adapter != null)
			TouTiaoFragment.adapter.refresh();
	}
}
