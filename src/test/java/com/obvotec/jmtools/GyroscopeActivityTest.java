/*
 * Robolectric tests for the gyroscope screen. handTarget reads the gauge's private double field
 * handTarget by reflection, so the test breaks if that field is renamed, retyped or moved to a
 * superclass. The event test registers a shadow gyroscope before launch so the activity finds it
 * and listens, then sends events with rising timestamps to check how the rates add up. The drawing
 * test renders the gauge with native graphics and samples pixels, and the last test launches with
 * no sensor registered.
 */
package com.obvotec.jmtools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.obvotec.jmtools.views.gauge.GaugeBearing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The gyroscope screen: the gauge hand follows the z-axis rotation; the note shows without a sensor; back returns. */
@RunWith(RobolectricTestRunner.class)
public class GyroscopeActivityTest {

    private GyroscopeActivity start() {
        return Robolectric.buildActivity(GyroscopeActivity.class, new Intent(RuntimeEnvironment.getApplication(), GyroscopeActivity.class)
                .putExtra("userEmailId", "player@example.com")).setup().get();
    }

    private static double handTarget(GyroscopeActivity a) throws Exception {
        // getDeclaredField looks only at the view's own runtime class, not its superclasses.
        java.lang.reflect.Field f = a.findViewById(R.id.gyroscopeGauge).getClass().getDeclaredField("handTarget");
        f.setAccessible(true);
        return f.getDouble(a.findViewById(R.id.gyroscopeGauge));
    }

    @Test
    public void gyroscopeEventsTurnTheHand() throws Exception {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        // The sensor must be registered before start, because the activity looks for it while
        // starting up.
        shadowOf(sensors).addSensor(gyro);
        GyroscopeActivity a = start();
        assertEquals(View.GONE, a.findViewById(R.id.gyroscopeNote).getVisibility());
        // rad/s about z, timestamps in ns: +90 deg over one second, then -180 deg over the next.
        float[][] rates = {{0, 0, 1f}, {0, 0, (float) (Math.PI / 2)}, {0, 0, (float) -Math.PI}};
        // Trace: the first event has no earlier timestamp, so even 1 rad/s adds nothing (0); pi/2
        // rad/s over 1 s adds 90; -pi rad/s over 1 s gives 90 - 180 = -90, which is expected as
        // 270, so the target is kept within 0 to 360.
        double[] expected = {0, 90, 270};
        for (int i = 0; i < rates.length; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyro)
                    .setValues(rates[i]).setTimestamp((i + 1) * 1_000_000_000L).build());
            // Compared in degrees with a tolerance of 0.01.
            assertEquals(expected[i], handTarget(a), 0.01);
        }
        a.onBackPressed();
        Intent back = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("player@example.com", back.getStringExtra("userEmailId"));
        assertTrue(a.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDrawnHandShowsTheNewAngle() {
        GaugeBearing gauge = new GaugeBearing(RuntimeEnvironment.getApplication());
        gauge.layout(0, 0, 400, 400);
        // The angle is given in radians, so pi/2 is a quarter turn.
        gauge.setHandAngle(Math.PI / 2);
        Bitmap shot = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        gauge.draw(new Canvas(shot));
        // at 90 degrees the hand lies across the centre, not up and down
        assertEquals(0xFF00FFFF, shot.getPixel(240, 200));
        assertNotEquals(0xFF00FFFF, shot.getPixel(200, 160));
    }

    @Test
    public void withoutGyroscopeTheNoteShows() {
        GyroscopeActivity a = start();
        assertEquals(View.VISIBLE, a.findViewById(R.id.gyroscopeNote).getVisibility());
        // With no gyroscope present, the activity must not register itself as a sensor listener.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class)).hasListener(a));
    }
}
