/*
 * The listener is registered at the UI rate only while resumed and is unregistered on pause. Each
 * event after the first multiplies the z rate by the time since the previous event and adds the
 * result to the angle field, which survives pauses. Clearing lastTimestamp makes the first event
 * after a pause only set the clock.
 */
package com.obvotec.jmtools;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.obvotec.jmtools.views.gauge.GaugeBearing;

/**
 * Turns the gauge hand by the rotation about the screen axis that the gyroscope reports, adding up
 * its angular rate over time. Without a gyroscope only the note is shown.
 */
public class GyroscopeActivity extends AppCompatActivity implements SensorEventListener {

    private SensorManager sensorManager;
    private Sensor gyroscope;
    private GaugeBearing gauge;
    private double angle;
    /**
     * 0 means there is no previous sample, so the next event is not integrated.
     */
    private long lastTimestamp;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(GyroscopeActivity.this, MainActivity.class).putExtra("userEmailId", getIntent().getStringExtra("userEmailId")));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gyroscope);
        gauge = findViewById(R.id.gyroscopeGauge);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (gyroscope == null) {
            findViewById(R.id.gyroscopeNote).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gyroscope != null) {
            sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
        // Without this reset, the first event after resuming would be integrated over the whole
        // paused time.
        lastTimestamp = 0;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[2] is rad/s about the z axis and timestamps are in ns. The angle is kept within
        // one turn, the range GaugeBearing.setHandAngle maps.
        if (lastTimestamp != 0) {
            // For example, 0.5 rad/s over 20,000,000 ns adds 0.5 × 0.02 = 0.01 rad. % keeps the
            // sign of its left side, so turning the other way gives angles down to just above −2π.
            angle = (angle + event.values[2] * (event.timestamp - lastTimestamp) / 1e9) % (2 * Math.PI);
            gauge.setHandAngle(angle);
        }
        lastTimestamp = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
