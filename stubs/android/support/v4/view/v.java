// Stand-in for the support library's PagerAdapter, written for this project (obfuscated names as the
// subclass overrides them).
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class v {

	public abstract int getCount();

	/** instantiateItem: adds the page to the container and returns its key */
	public abstract Object a(ViewGroup container, int position);

	/** destroyItem */
	public abstract void a(ViewGroup container, Object object);

	/** isViewFromObject */
	public abstract boolean a(View view, Object object);
}
