/*
 * Runnable that finishes the boost animation on a BoostActivity host. It sets the status text and
 * reveals the boosted container with the move-up animation. It hides the icon, rocket and wave
 * views and stops their animations. When the host's userEmailId contains Shortcut, it also changes
 * the text, hides the action buttons and posts RestartRunnable after 700 ms with the launch intent
 * for the host's packageName.
 */
package com.obvotec.jmtools;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

class BoostAnimationRunnable implements Runnable {
    final BoostActivity.BoostAnimationHost parent;

    BoostAnimationRunnable(BoostActivity.BoostAnimationHost p) {
        parent = p;
    }

    @Override
    public void run() {
        parent.host.boostStatusText.setText("Semua Permainan Ditingkatkan");
        // contains is case-sensitive, and in this branch the second setText replaces the text set
        // just above.
        if (parent.host.userEmailId.contains("Shortcut")) {
            parent.host.boostStatusText.setText("Permainan PUBGM Ditingkatkan");
            parent.host.findViewById(R.id.actionBtns).setVisibility(View.GONE);
            // getLaunchIntentForPackage returns null when the package has no launcher entry, and
            // that null is passed on to RestartRunnable unchanged.
            final Intent launcherIntent = parent.host.getPackageManager().getLaunchIntentForPackage(parent.host.packageName);
            // new Handler() binds to the calling thread's looper, so this runnable must run on a
            // looper thread such as the main thread, where the view calls also belong.
            new Handler().postDelayed(new RestartRunnable(BoostAnimationRunnable.this, launcherIntent), 700);
        }
        parent.host.boostStatusText.startAnimation(parent.host.moveUpAnimation);
        parent.host.boostedContainer.setVisibility(View.VISIBLE);
        parent.host.boostedContainer.startAnimation(parent.host.moveUpAnimation);
        parent.host.animatedIconsContainer.setVisibility(View.GONE);
        parent.host.rocketAnimation.setVisibility(View.GONE);
        parent.host.waveAnimation.setVisibility(View.GONE);
        parent.host.appIconView.setVisibility(View.GONE);
        parent.host.appIconView.clearAnimation();
        // The fourteen animated icons are cleared one by one; a new icon would need its own line
        // here.
        parent.host.animatedIcon1.clearAnimation();
        parent.host.animatedIcon2.clearAnimation();
        parent.host.animatedIcon3.clearAnimation();
        parent.host.animatedIcon4.clearAnimation();
        parent.host.animatedIcon5.clearAnimation();
        parent.host.animatedIcon6.clearAnimation();
        parent.host.animatedIcon7.clearAnimation();
        parent.host.animatedIcon8.clearAnimation();
        parent.host.animatedIcon9.clearAnimation();
        parent.host.animatedIcon10.clearAnimation();
        parent.host.animatedIcon11.clearAnimation();
        parent.host.animatedIcon12.clearAnimation();
        parent.host.animatedIcon13.clearAnimation();
        parent.host.animatedIcon14.clearAnimation();
        parent.host.rocketAnimation.pauseAnimation();
        parent.host.waveAnimation.pauseAnimation();
    }
}
