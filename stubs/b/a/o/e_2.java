// Stand-in for AndroidX AppCompat's ContextThemeWrapper under its obfuscated name: the same type.
package b.a.o;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

public class e_2 extends ContextThemeWrapper {
    public e_2(Context base, int themeResId) {
        super(base, themeResId);
    }
}
