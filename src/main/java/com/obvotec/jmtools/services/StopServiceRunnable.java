/*
 * Stops the service held by its CleanerService.StopServiceTask by calling stopSelf when run.
 */
package com.obvotec.jmtools.services;

class StopServiceRunnable implements Runnable {
    final CleanerService.StopServiceTask owner;

    StopServiceRunnable(CleanerService.StopServiceTask task) {
        this.owner = task;
    }

  @Override
  public void run() {
   owner.service.stopSelf();
  }
 }
