// Stand-in for the support library's FragmentTransaction, written for this project (obfuscated
// member names as called): a(id, fragment) = replace, b() = commit, on a framework transaction.
package android.support.v4.app;

public class FragmentTransaction {
	private final android.app.FragmentTransaction transaction;

	FragmentTransaction(android.app.FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	public FragmentTransaction a(int containerViewId, Fragment fragment) {
		transaction.replace(containerViewId, fragment);
		return this;
	}

	public int b() {
		return transaction.commit();
	}
}
