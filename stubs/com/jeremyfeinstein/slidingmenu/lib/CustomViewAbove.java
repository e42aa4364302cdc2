// Stand-in for SlidingMenu's CustomViewAbove, written for this project (obfuscated member names as
// called): holds the content and turns horizontal drags on it into menu slides.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Extends FrameLayout in this stub, unlike SlidingMenu's CustomViewAbove, which extends ViewGroup
 * and lays out and scrolls its content itself.
 */
public class CustomViewAbove extends FrameLayout {
	private final SlidingMenu menu;
	private final int touchSlop;
	private boolean enabled = true;
	private boolean allowed;
	private boolean dragging;
	private float downX, downY, startPosition;

	CustomViewAbove(Context context, SlidingMenu menu) {
		super(context);
		this.menu = menu;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** setSlidingEnabled(true) */
	public void e() {
		enabled = true;
	}

	/** showContent: closes whichever menu is open */
	public void f() {
		menu.show(0, true);
	}

	/** setSlidingEnabled(false) */
	public void g() {
		enabled = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float dx = Math.abs(ev.getRawX() - downX);
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			boolean edge = ev.getX() < 2 * touchSlop || ev.getX() > getWidth() - 2 * touchSlop;
			allowed = enabled && (menu.side() != 0 || menu.touchMode == 1 || menu.touchMode == 0 && edge);
			downX = ev.getRawX();
			downY = ev.getRawY();
			startPosition = menu.position;
			dragging = false;
			return enabled && menu.side() != 0;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE)
			dragging = allowed && dx > touchSlop && dx > Math.abs(ev.getRawY() - downY);
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!allowed)
			return false;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getRawX() - downX) > touchSlop)
				dragging = true;
			if (dragging)
				menu.drag(startPosition + ev.getRawX() - downX);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging)
				menu.settle();
			else
				f();
			break;
		}
		return true;
	}
}
