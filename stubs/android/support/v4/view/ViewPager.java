// Stand-in for the support library's ViewPager, written for this project: a ViewGroup that lays the
// adapter's pages side by side and pages between them by swipe.
package android.support.v4.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPager extends ViewGroup {

	public interface OnPageChangeListener {
		void onPageSelected(int position);
	}

	private PagerAdapter adapter;
	private final ArrayList<Object> items = new ArrayList<Object>();
	private int current;
	private OnPageChangeListener listener;
	private final int touchSlop;
	private float downX, downY;
	private boolean dragging;

	public ViewPager(Context context) {
		this(context, null);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** The pages are asked for once the pager is attached (after the caller's onCreate). */
	public void setAdapter(PagerAdapter newAdapter) {
		for (Object item : items)
			adapter.destroyItem(this, item);
		items.clear();
		adapter = newAdapter;
		current = 0;
		post(this::populate);
	}

	private void populate() {
		if (adapter == null || !items.isEmpty())
			return;
		// Every page is created at once, unlike the support library's ViewPager, which by default
		// keeps only the current page and one on each side.
		for (int i = 0; i < adapter.getCount(); i++)
			items.add(adapter.instantiateItem(this, i));
		setCurrentItem(current);
	}

	public PagerAdapter getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return current;
	}

	public void setOnPageChangeListener(OnPageChangeListener l) {
		listener = l;
	}

	public void setCurrentItem(int item) {
		current = Math.max(0, Math.min(item, items.size() - 1));
		ObjectAnimator.ofInt(this, "scrollX", current * getWidth()).setDuration(250).start();
		// The listener is called on every call, even when the page stays the same, unlike the
		// support library, which reports a selection only when the page changes.
		if (listener != null)
			listener.onPageSelected(current);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(w, h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int page = 0;
			while (page < items.size() && !adapter.isViewFromObject(child, items.get(page)))
				page++;
			child.layout(page * w, 0, page * w + w, b - t);
		}
		if (changed)
			scrollTo(current * w, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dx > touchSlop
				&& dx > Math.abs(ev.getY() - downY)) {
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int w = getWidth();
		float dx = ev.getX() - downX;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			scrollTo((int) Math.max(0, Math.min(current * w - dx, (items.size() - 1) * w)), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setCurrentItem(dx < -w / 4f ? current + 1 : dx > w / 4f ? current - 1 : current);
			break;
		}
		return true;
	}
}
