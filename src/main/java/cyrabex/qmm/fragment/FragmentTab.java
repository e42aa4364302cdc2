/*
 * Pairs a tab name with the fragment it shows.
 */
package cyrabex.qmm.fragment;

import android.support.v4.app.Fragment;

public final class FragmentTab {
	public String name;
	public Fragment fragment;

	public FragmentTab(String name, Fragment fmnt) {
		this.name = "";
		this.name = name;
		this.fragment = fmnt;
	}
}
