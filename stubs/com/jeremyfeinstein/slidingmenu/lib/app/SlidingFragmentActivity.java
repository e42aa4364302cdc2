// Stand-in for SlidingMenu's SlidingFragmentActivity (ActionBarSherlock build), written for this
// project: the content view goes into a SlidingMenu, which becomes the window content.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu slidingMenu;
	private ActionBar actionBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		slidingMenu.setContent(getLayoutInflater().inflate(layoutResID, slidingMenu.n(), false));
		super.setContentView(slidingMenu);
	}

	public void setBehindContentView(View view) {
		slidingMenu.setMenu(view);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public ActionBar getSupportActionBar() {
		if (actionBar == null && getActionBar() != null)
			actionBar = new ActionBar(getActionBar());
		return actionBar;
	}

	/** toggle: opens or closes the left menu */
	public void b() {
		slidingMenu.show(slidingMenu.side() == 1 ? 0 : 1, true);
	}

	/** showSecondaryMenu, or the content when the secondary menu is showing */
	public void c() {
		slidingMenu.show(slidingMenu.side() == -1 ? 0 : -1, true);
	}
}
