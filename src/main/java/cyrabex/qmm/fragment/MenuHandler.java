/*
 * Main-thread handler for MenuFragment messages. Code 1 writes a display name into the fragment's
 * nameText. Code 2 reloads the avatar, sets MenuFragment.loaded and, when a card is bound,
 * retitles the apply item and hides its subtitle. Other codes are ignored.
 */
package cyrabex.qmm.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import app.login.R;
import cyrabex.qmm.object.BaseApplication;

final class MenuHandler extends Handler {

	final MenuFragment fragment;

	MenuHandler(MenuFragment paramMenuFragment) {
		fragment = paramMenuFragment;
	}

	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what){
		default:
			return;
		case 1:
			// Expects merchant data to be present when code 1 arrives.
			String str1 = BaseApplication.instance.merchantData.getShopCode();
			String str2 = BaseApplication.instance.merchantData.getUserName();
			// The shop code is used before the user name, and when both are null the text keeps
			// its old value.
			if (str1 != null) {
				fragment.nameText.setText(str1);
			} else if (str2 != null) {
				fragment.nameText.setText(str2);
			}
			return;
			
		case 2:
			fragment.loadAvatar();
			MenuFragment.loaded = true;
			TextView textApplyPosTitle = ((TextView) fragment.rootView
					.findViewById(R.id.apply_card_title_text));
			TextView textApplyPosName = ((TextView) fragment.rootView
					.findViewById(R.id.apply_card_text));
			// 已申领刷卡机
			if (BaseApplication.instance.isCardBound()) {
				textApplyPosTitle.setText("我的POS机");
				textApplyPosName.setVisibility(View.GONE);
			}
			return;
		}

	}

}
