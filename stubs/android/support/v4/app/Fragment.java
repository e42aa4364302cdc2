// Stand-in for the support library's Fragment, written for this project: a framework fragment,
// so the framework FragmentManager attaches it.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
