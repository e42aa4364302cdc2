// Stand-in for SlidingMenu, written for this project (obfuscated member names as called): the
// behind view (menu) lies under the content, which slides right to show the left menu or left to
// show the secondary (right) menu.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public class SlidingMenu extends ViewGroup {
	private final CustomViewAbove above;
	private View behind;
	private int mode;
	int touchMode;
	private Drawable shadow;
	private int shadowWidth;
	private boolean secondaryShadow;
	private boolean secondaryHalf;
	private int offset;
	private float scrollScale;
	private float fade;
	float position;
	private ValueAnimator animator;

	public SlidingMenu(Context context) {
		super(context);
		above = new CustomViewAbove(context, this);
		addView(above);
	}

	public void setContent(View content) {
		above.removeAllViews();
		above.addView(content);
	}

	public void setMenu(View menu) {
		if (behind != null)
			removeView(behind);
		behind = menu;
		addView(menu, 0);
		setPosition(position);
	}

	/** setMode: 0 left menu, 1 right menu, 2 both */
	public void a(int mode) {
		this.mode = mode;
	}

	/** setTouchModeAbove: 0 drag from the edge, 1 drag anywhere, 2 no drag to open */
	public void b(int touchMode) {
		this.touchMode = touchMode;
	}

	/** setShadowDrawable */
	public void c(int resId) {
		shadow = getContext().getDrawable(resId);
		invalidate();
	}

	/** setShadowWidth to the default width */
	public void e() {
		shadowWidth = dp(10);
	}

	/** setBehindOffset to the default: content left visible beside an open menu */
	public void m() {
		offset = dp(60);
		requestLayout();
	}

	/** setSecondaryMenu: the right half of the behind view is the secondary menu */
	public void k() {
		secondaryHalf = true;
		requestLayout();
	}

	/** setBehindScrollScale */
	public void a(float scale) {
		scrollScale = scale;
	}

	/** setFadeDegree */
	public void b(float degree) {
		fade = degree;
	}

	/** setSecondaryShadowDrawable: the shadow is drawn mirrored beside the secondary menu too */
	public void c() {
		secondaryShadow = true;
	}

	/** showContent at once */
	public void l() {
		show(0, false);
	}

	/** getViewAbove */
	public CustomViewAbove n() {
		return above;
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density);
	}

	private int menuWidth() {
		return Math.max(0, getWidth() - offset);
	}

	/** 1 left menu open, -1 right menu open, 0 content shown */
	public int side() {
		return (int) Math.signum(position);
	}

	/** opens the left (1) or right (-1) menu, or shows the content (0) */
	public void show(int side, boolean animate) {
		if (side == 1 && mode == 1 || side == -1 && mode == 0)
			return;
		if (animator != null)
			animator.cancel();
		float target = side * menuWidth();
		if (!animate) {
			setPosition(target);
			return;
		}
		animator = ValueAnimator.ofFloat(position, target).setDuration(250);
		animator.addUpdateListener(a -> setPosition((Float) a.getAnimatedValue()));
		animator.start();
	}

	void drag(float x) {
		float mw = menuWidth();
		setPosition(Math.max(mode == 0 ? 0 : -mw, Math.min(mode == 1 ? 0 : mw, x)));
	}

	void settle() {
		show(Math.abs(position) > menuWidth() / 2f ? side() : 0, true);
	}

	private void setPosition(float x) {
		position = x;
		above.setTranslationX(x);
		if (behind != null) {
			int mw = menuWidth();
			float open = mw == 0 ? 0 : Math.abs(x) / mw;
			behind.setVisibility(x == 0 ? INVISIBLE : VISIBLE);
			behind.setTranslationX((x >= 0 ? 0 : getWidth() - behind.getWidth())
					- Math.signum(x) * (1 - open) * mw * scrollScale);
			behind.setAlpha(1 - fade * (1 - open));
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int w = getDefaultSize(0, widthSpec);
		int h = getDefaultSize(0, heightSpec);
		setMeasuredDimension(w, h);
		int mw = Math.max(0, w - offset);
		above.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		if (behind != null)
			behind.measure(MeasureSpec.makeMeasureSpec(secondaryHalf ? 2 * mw : mw, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		above.layout(0, 0, r - l, b - t);
		if (behind != null)
			behind.layout(0, 0, behind.getMeasuredWidth(), b - t);
		if (animator == null || !animator.isRunning())
			setPosition(side() * menuWidth());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (shadow == null || position == 0 || position < 0 && !secondaryShadow)
			return;
		int edge = (int) position + (position < 0 ? getWidth() : 0);
		canvas.save();
		if (position < 0)
			canvas.scale(-1, 1, edge, 0);
		shadow.setBounds(edge - shadowWidth, 0, edge, getHeight());
		shadow.draw(canvas);
		canvas.restore();
	}
}
