// Stand-in for AndroidX Core's ContextCompat under its obfuscated name: the same type, with the short names the code calls.
package b.h.e;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class a_2 extends ContextCompat {
    /** startForegroundService */
    public static void a(Context context, Intent intent) {
        startForegroundService(context, intent);
    }

    /** getDrawable */
    public static Drawable c(Context context, int id) {
        return getDrawable(context, id);
    }
}
