/*
 * Robolectric run that resolves the launcher activity from the package manager and drives it
 * through its full start-up lifecycle. It lets the main looper settle, walks the decor view tree
 * printing visible non-empty texts, then lays the tree out at a fixed 1080×1920 and draws it into
 * a bitmap that is written out.
 */
package com.obvotec.jmtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: plays the host's part only. It starts the activity that the manifest's MAIN/LAUNCHER
 * filter names, prints the texts on its screen and saves a PNG of it as target/start.png.
 * Run with: mvn -q -Dtest=AppStart test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's launcher entry, so the run follows whatever activity that
        // entry names.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create and resume, and makes the activity visible.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Runs the work the activity posted during start-up, so the screen has settled before it
        // is read.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + cls.getName() + "; texts on screen:");
        printTexts(root);
        // Exact measure specs force a 1080×1920 layout whatever size the test window has.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode, set on the class, makes this draw real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        // The target folder must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any of its ancestors is hidden, so a hidden branch is
        // skipped as a whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
