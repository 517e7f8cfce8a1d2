/*
 * Builds the launcher activity through its full lifecycle under Robolectric and checks that the
 * permission checkbox is visible and the accept button is shown, a quick check that the first
 * screen inflates.
 */
package com.obvotec.jmtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The build's smoke test: the launcher screen starts and shows its checkbox and button. */
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void splashShowsCheckboxAndButton() {
        // setup() runs create, start and resume, so the layout exists before the views are looked
        // up.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        CheckBox box = activity.findViewById(R.id.PermissionCheckBox);
        Button accept = activity.findViewById(R.id.btnAccept);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertTrue(accept.isShown());
    }
}
