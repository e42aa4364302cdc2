package cyrabex.qmm.fragment;

/**
 * Supplies the tabs that TimeBarActivity and the left menu put into the content area. Each call
 * builds a new fragment.
 */
public final class MainFragmentHelper {
	private static MainFragmentHelper instance;

	public static MainFragmentHelper getInstance() {
		if (instance == null) {
			instance = new MainFragmentHelper();
		}
		return instance;
	}

	public final FragmentTab getDefaultTab() {
		return getIndexFragment();
	}

	public final FragmentTab getIndexFragment() {
		return new FragmentTab("首页", new TouTiaoFragment());
	}

	public final FragmentTab getMyPosFragment() {
		return new FragmentTab("我的POS机", new SettlementFragment());
	}

	public final FragmentTab getBbsFragment() {
		return new FragmentTab("论坛", new ForumWebFragment());
	}

	public final FragmentTab getNotifyFragment() {
		return new FragmentTab("消息通知", new NotificationFragment());
	}

	public final FragmentTab getSettingsFragment() {
		return new FragmentTab("设置", new MoreSetFragment());
	}
}
