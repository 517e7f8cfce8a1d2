/*
 * Delayed step posted by BoostAnimationRunnable: finishes the host activity, starts the given
 * launch intent, then ends the process with System.exit(0).
 */
package com.obvotec.jmtools;

import android.content.Intent;

class RestartRunnable implements Runnable {
    final BoostAnimationRunnable parent;
    final Intent intent;

    RestartRunnable(BoostAnimationRunnable p, Intent i) {
        this.parent = p;
        intent = i;
    }

    @Override
    public void run() {
        parent.parent.host.finish();
        parent.parent.host.startActivity(intent);
        System.exit(0);
    }
}
