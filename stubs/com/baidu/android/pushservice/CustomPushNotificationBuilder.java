// Stand-in for the Baidu push SDK's CustomPushNotificationBuilder, written for this project: holds
// the layout, view ids and flags for push notifications.
package com.baidu.android.pushservice;

public class CustomPushNotificationBuilder {
	final int layoutId, iconId, titleId, textId;
	int flags, defaults, statusbarIcon, layoutDrawable;

	public CustomPushNotificationBuilder(int layoutId, int iconId, int titleId, int textId) {
		this.layoutId = layoutId;
		this.iconId = iconId;
		this.titleId = titleId;
		this.textId = textId;
	}

	public void setNotificationFlags(int flags) {
		this.flags = flags;
	}

	public void setNotificationDefaults(int defaults) {
		this.defaults = defaults;
	}

	public void setStatusbarIcon(int icon) {
		statusbarIcon = icon;
	}

	public void setLayoutDrawable(int drawable) {
		layoutDrawable = drawable;
	}
}
