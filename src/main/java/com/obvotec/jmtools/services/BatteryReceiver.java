/*
 * Turns each system battery-changed broadcast into an app broadcast with action "batteryValue"
 * that carries temperature, charge level and a health label, all as strings. The values are read
 * from the incoming intent, the health code is mapped to Indonesian text, and the result is sent
 * through the given context. The fields keep their values between calls on the same instance, so a
 * health code with no case reuses the previous label.
 */
package com.obvotec.jmtools.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public class BatteryReceiver extends BroadcastReceiver {

    int health = 1;
    int level = 0;
    int temperature = 0;
    String healthText = "Unknown";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {

            // The extra is in tenths of a degree; integer division drops the fraction, so 356
            // becomes 35, and a missing extra gives 0.
            temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
            health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
            level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

            Intent batteryIntent = new Intent("batteryValue");
            batteryIntent.putExtra("temp_value", "" + temperature);
            batteryIntent.putExtra("level_value", "" + level);

            switch (health) {
                case BatteryManager.BATTERY_HEALTH_COLD:
                    healthText = "Dingin";
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    healthText = "Mati";
                    break;
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    healthText = "Bagus";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    healthText = "Terlalu Panas";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    healthText = "Lebih dari Tegangan";
                    break;
                case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                    healthText = "Unknown";
                    break;
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                    healthText = "Kegagalan Tidak Ditentukan";
                    break;
                default:
                    break;
            }

            batteryIntent.putExtra("health_value", "" + healthText);
            context.sendBroadcast(batteryIntent);
        }
    }
}
