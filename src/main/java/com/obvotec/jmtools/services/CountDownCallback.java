/*
 * Counts the latch down once per onCleanCompleted call, whatever the package or result, so a
 * waiter can block until the expected number of cleanups report back. The callback argument is not
 * stored.
 */
package com.obvotec.jmtools.services;

import java.util.concurrent.CountDownLatch;

class CountDownCallback extends cache.cleaner.observer.CleanObserver {
 final CountDownLatch latch;

 CountDownCallback(final CleanerService.CleanerRemoteCallback callback, final CountDownLatch latch) {
  super();
  this.latch = latch;
 }

 @Override
 public void onCleanCompleted(final String packageName, final boolean succeeded) {
  this.latch.countDown();
 }
}
