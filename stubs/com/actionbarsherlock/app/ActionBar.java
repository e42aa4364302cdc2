// Stand-in for ActionBarSherlock's ActionBar, written for this project: hands on to the framework
// action bar.
package com.actionbarsherlock.app;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A concrete class passing each call to the framework action bar here, whereas ActionBarSherlock's
 * ActionBar is abstract.
 */
public class ActionBar {
	private final android.app.ActionBar bar;

	public ActionBar(android.app.ActionBar bar) {
		this.bar = bar;
	}

	public void setCustomView(int resId) {
		bar.setCustomView(resId);
	}

	public View getCustomView() {
		return bar.getCustomView();
	}

	public void setDisplayShowCustomEnabled(boolean showCustom) {
		bar.setDisplayShowCustomEnabled(showCustom);
	}

	public void setDisplayShowHomeEnabled(boolean showHome) {
		bar.setDisplayShowHomeEnabled(showHome);
	}

	public void setDisplayShowTitleEnabled(boolean showTitle) {
		bar.setDisplayShowTitleEnabled(showTitle);
	}

	public void setDisplayUseLogoEnabled(boolean useLogo) {
		bar.setDisplayUseLogoEnabled(useLogo);
	}

	public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
		bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}

	public void setIcon(Drawable icon) {
		bar.setIcon(icon);
	}

	public void setLogo(Drawable logo) {
		bar.setLogo(logo);
	}

	public void setBackgroundDrawable(Drawable d) {
		bar.setBackgroundDrawable(d);
	}
}
