/*
 * Runs on the main looper to open AutoBoostActivity for the restricted app that just came to the
 * foreground, passing its package in the "boostedApp" extra.
 */
package com.obvotec.jmtools.services;

import android.content.Intent;

import com.obvotec.jmtools.AutoBoostActivity;

class BoostActivityRunnable implements Runnable {

  final AutoBoostService.AppBoostTask owner;
  final String boostedApp;

  BoostActivityRunnable(final AutoBoostService.AppBoostTask task, final String boostedApp) {
     this.owner = task;
     this.boostedApp = boostedApp;
  }

  @Override
  public void run() {
   final Intent intent = new Intent(owner.context, AutoBoostActivity.class);
   // The context is the service, not an activity, so a new task is required.
   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
   intent.putExtra("boostedApp", boostedApp);

   try {
     owner.context.startActivity(intent);
   } catch (Exception e) {

   }
  }
 }
