// Stand-in for the support library's PagerAdapter, written for this project.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

	public abstract int getCount();

	/** Adds the page to the container and returns its key */
	public abstract Object instantiateItem(ViewGroup container, int position);

	public abstract void destroyItem(ViewGroup container, Object object);

	public abstract boolean isViewFromObject(View view, Object object);
}
