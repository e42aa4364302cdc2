// Stand-in for the support library's FragmentManager, written for this project: beginTransaction()
// begins a framework transaction.
package android.support.v4.app;

public class FragmentManager {
	private final android.app.FragmentManager manager;

	public FragmentManager(android.app.FragmentManager manager) {
		this.manager = manager;
	}

	public FragmentTransaction beginTransaction() {
		return new FragmentTransaction(manager.beginTransaction());
	}
}
