/*
 * Side menu fragment. onCreateView inflates the menu into rootView, and onActivityCreated finds
 * the items and sends their clicks to onClick. Each item either swaps the fragment shown by a
 * TimeBarActivity host, using fragments from the MainFragmentHelper singleton, or starts an
 * activity. showingHome records whether the index fragment was the last one chosen. onResume calls
 * refresh, which drives MenuHandler, and that handler reads nameText and rootView, so both must be
 * set before its messages arrive.
 */
package cyrabex.qmm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a_2;

import app.login.R;
import cyrabex.qmm.activity.QiangGouPosActivity;
import cyrabex.qmm.activity.TimeBarActivity;
import cyrabex.qmm.object.BaseApplication;
import cyrabex.qmm.util.CommonUtils;
import cyrabex.qmm.util.EventLogger;
import cyrabex.qmm.util.ToastUtil;

/**
 * 左侧边栏
 */
public final class MenuFragment extends CommonFragment implements
		View.OnClickListener {
	/**
	 * Static, so every instance shares it: onCreate clears it and MenuHandler sets it once message
	 * 2 has run.
	 */
	protected static boolean loaded;

	/** Check whether the fragment is showing the home screen */
	private boolean showingHome = true;

	private MainFragmentHelper menuNavigator;
	/**
	 * Set in onCreateView, then read by onActivityCreated and by MenuHandler to find child views.
	 */
	View rootView;

	private ImageView avatarImage;

	private a_2 imageLoader;
	private Handler handler = new MenuHandler(this);
	/**
	 * Written by MenuHandler code 1 with the shop code or user name, and by the avatar click with
	 * the nickname.
	 */
	TextView nameText;

	private View bbsItem;
	private View indexItem;
	private View notifyItem;
	private View settingsItem;

	/**
	 * Binds the a_2 object made in onCreate to avatarImage and passes it the data engine's
	 * gravatar value with the options set here, so avatarImage must already have been found in
	 * onActivityCreated.
	 */
	public final void loadAvatar() {
		com.b.b.e options = new com.b.b.e();
		options.i = 20;
		options.b = true;
		options.a = false;
		imageLoader.a(avatarImage).a(BaseApplication.dataEngine.getGravator(), options);
	}

	/** 好像是请求显示名 */
	public final void refresh() {
		// Message 2 is posted 1000 ms later whatever the network state, so the avatar reload and
		// POS title update also run offline.
		handler.sendEmptyMessageDelayed(2, 1000L);
		// Code 1 matches the name-update case of MenuHandler, and the call is skipped when offline
		// or when no activity is current.
		if (CommonUtils.isNetworkAvailable(getActivity()))
			if (BaseApplication.currentActivity != null) {
				BaseApplication.currentActivity.runInBackground(handler, 1);
			}
	}

	@Override
	public final void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		avatarImage = ((ImageView) rootView.findViewById(R.id.avatar_image));

		// The avatar loads here only when merchant data exists with a non-empty avatar; otherwise
		// it waits for MenuHandler message 2.
		if ((BaseApplication.instance.merchantData != null)
				&& (BaseApplication.instance.merchantData.getAvatar() != null)
				&& (!BaseApplication.instance.merchantData.getAvatar().equals(""))) {
			loadAvatar();
		}

		nameText = ((TextView) rootView.findViewById(R.id.avatar_text));
		indexItem = rootView.findViewById(R.id.item_index);
		indexItem.setOnClickListener(this);

		bbsItem = rootView.findViewById(R.id.item_bbs);
		bbsItem.setOnClickListener(this);

		notifyItem = rootView.findViewById(R.id.item_notify);
		notifyItem.setOnClickListener(this);

		settingsItem = rootView.findViewById(R.id.item_settings);
		settingsItem.setOnClickListener(this);

		rootView.findViewById(R.id.layout_qg).setOnClickListener(this);
	}

	public final void onClick(View paramView) {
		switch (paramView.getId()) {
		// Re-reads the nickname and avatar; a missing or empty value leaves the current text or
		// image as it is.
		case R.id.avatar_image:
			if ((BaseApplication.instance.merchantData != null)
					&& (BaseApplication.dataEngine.getNickname() != null)
					&& (!BaseApplication.dataEngine.getNickname().equals(""))) {
				nameText.setText(BaseApplication.dataEngine.getNickname());
			}
			if ((BaseApplication.instance.merchantData != null)
					&& (BaseApplication.instance.merchantData.getAvatar() != null)
					&& (!BaseApplication.instance.merchantData.getAvatar().equals(""))) {
				loadAvatar();
			}

			break;
		case R.id.layout_qg: {
			// 已申领刷卡器
			if (BaseApplication.instance.isCardBound()) {
				if (getActivity() != null) {
					showingHome = false;
					EventLogger.onEvent(getActivity(), "MENU_LEFT_MYPOS");
					FragmentTab localFragment = menuNavigator.getMyPosFragment();
					// showFragment is called only on a TimeBarActivity host; under any other host
					// the flag and event still change but the visible fragment does not.
					if ((getActivity() instanceof TimeBarActivity)) {
						((TimeBarActivity) getActivity())
								.showFragment(localFragment);
					}
				}

			}
			// 未申领刷卡器
			else {
				EventLogger.onEvent(getActivity(), "MENU_LEFT_APPLY");
				if (CommonUtils.isNetworkAvailable(getActivity()))
					startActivity(new Intent(getActivity(),
							QiangGouPosActivity.class));
				else
					ToastUtil.showNoNetwork(getActivity());
			}
		}
			break;
		case R.id.item_index:
			// Acts only when another item was chosen last, so a second tap on the index while it
			// is showing does nothing, not even logging.
			if ((getActivity() != null) && (!showingHome)) {
				EventLogger.onEvent(getActivity(), "MENU_LEFT_INDEX");
				showingHome = true;
				FragmentTab localFragment = menuNavigator.getIndexFragment();
				if ((getActivity() instanceof TimeBarActivity)) {
					((TimeBarActivity) getActivity())
							.showFragment(localFragment);
				}
			}
			break;
		case R.id.item_bbs:
			// The bbs item needs a selected account other than "-1" plus a non-empty nickname and
			// gravatar; if any check fails the user gets a toast and no event is logged.
			if ((BaseApplication.getSelectedAccount() == null)
					|| (BaseApplication.getSelectedAccount().equals("-1"))
					|| (BaseApplication.dataEngine.getNickname().equals(""))
					|| (BaseApplication.dataEngine.getGravator().equals(""))) {
				ToastUtil.show(getActivity(), "喵~出现异常，尝试重新打开APP");
				return;
			}
			EventLogger.onEvent(getActivity(), "MENU_LEFT_BBS");
			if (CommonUtils.isNetworkAvailable(getActivity())) {
				if (getActivity() != null) {
					showingHome = false;
					FragmentTab localFragment = menuNavigator.getBbsFragment();
					if ((getActivity() instanceof TimeBarActivity)) {
						((TimeBarActivity) getActivity())
								.showFragment(localFragment);
					}
				}
			} else {
				ToastUtil.showNoNetwork(getActivity());
			}
			break;
		case R.id.item_notify:
			EventLogger.onEvent(getActivity(), "MENU_LEFT_NOTIFY");
			if (getActivity() != null) {
				showingHome = false;
				FragmentTab localFragment = menuNavigator.getNotifyFragment();
				if ((getActivity() instanceof TimeBarActivity)) {
					((TimeBarActivity) getActivity())
							.showFragment(localFragment);
				}
			}
			break;
		case R.id.item_settings:
			EventLogger.onEvent(getActivity(), "MENU_LEFT_SETTINGS");
			if (getActivity() != null) {
				showingHome = false;
				FragmentTab localFragment = menuNavigator.getSettingsFragment();
				if ((getActivity() instanceof TimeBarActivity)) {
					((TimeBarActivity) getActivity())
							.showFragment(localFragment);
				}
			}
			break;
		}
	}

	@Override
	public final void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		imageLoader = new a_2(getActivity());
		getActivity();
		menuNavigator = MainFragmentHelper.getInstance();
		// Each newly created menu replaces the previous one in this static application field.
		BaseApplication.receiptFragment = this;
		loaded = false;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		rootView = inflater.inflate(R.layout.menu_main, null);
		return rootView;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Every resume schedules the delayed avatar and title update again and asks for the name
		// again.
		refresh();
	}
}
