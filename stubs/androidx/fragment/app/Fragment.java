// Stand-in for AndroidX's Fragment: the framework Fragment, so layouts' <fragment> tags create it.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
