/*
 * Runnable that switches its owner's host screen from the boosting view to the boosted view. It
 * adds BoostHelper.randomUpTo(100) to usageStatsCount and, when that total is positive, shows it
 * with a free-memory figure. It then stores boostedApp through BoostHelper.
 */
package com.obvotec.jmtools;

import android.view.View;

import com.obvotec.jmtools.util.BoostHelper;

class AutoBoostUpdater implements Runnable {
    final AutoBoostActivity.AutoBoostTask owner;

    AutoBoostUpdater(AutoBoostActivity.AutoBoostTask task) {
        owner = task;
    }

    @Override
    public void run() {
        owner.host.boostedView.setVisibility(View.VISIBLE);
        owner.host.boostingView.setVisibility(View.GONE);
        owner.host.usageStatsCount += BoostHelper.randomUpTo(100);
        if (owner.host.usageStatsCount > 0) {
            owner.host.nbrAppsClearedView.setText("Cleared " + owner.host.usageStatsCount + " Background Tasks ");
            // The free figure is 110 minus the used percent truncated to int: a used value of 42.7
            // becomes 42, giving 68%.
            owner.host.freeRamPercentView.setText("Free Memory : " + (110 - (int) owner.host.getUsedMemoryPercent()) + "%");
        }
        BoostHelper.setLastBoostedApp(owner.host.boostedApp, owner.host.context);
    }
}
