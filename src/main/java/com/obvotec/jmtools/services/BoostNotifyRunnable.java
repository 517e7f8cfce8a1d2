/*
 * Posted to the main looper by BoostNotifyTask, this logs and calls BoostHelper.showToast with the
 * task's context.
 */
package com.obvotec.jmtools.services;

import android.util.Log;

import com.obvotec.jmtools.util.BoostHelper;

class BoostNotifyRunnable implements Runnable {
 final AutoBoostService.BoostNotifyTask owner;

 BoostNotifyRunnable(final AutoBoostService.BoostNotifyTask task) {
  this.owner = task;
 }

 @Override
 public void run() {
  Log.d("Service11", "Service Running");
  BoostHelper.showToast(this.owner.context, "JM TOOLS - Game Boosted");
 }
}
