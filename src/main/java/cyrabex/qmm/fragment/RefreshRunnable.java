package cyrabex.qmm.fragment;

final class RefreshRunnable implements Runnable {
	
	final TouTiaoFragment fragment;

	RefreshRunnable(TouTiaoFragment fmnt) {
		fragment = fmnt;
	}
	
	@Override
	public final void run() {
		TouTiaoFragment.adapter.refresh();
	}
}
