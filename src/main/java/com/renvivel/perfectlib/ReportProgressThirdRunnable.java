/*
 * Runnable that calls SkuHandler.reportDownloadProgress with a progress listener, a shared
 * AtomicInteger counter and a total fixed at creation. The counter is held by reference, so each
 * run sees its value as other code has updated it at that moment.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

import java.util.concurrent.atomic.AtomicInteger;

final class ReportProgressThirdRunnable implements Runnable { 
  private final ProgressListener listener;
  private final AtomicInteger counter;
  private final int total;
  
  private ReportProgressThirdRunnable(final ProgressListener listener, final AtomicInteger counter, final int total) {
    super();
    this.listener = listener;
    this.counter = counter;
    this.total = total;
  }
  
  public static Runnable create(final ProgressListener listener, final AtomicInteger counter, final int total) { return new ReportProgressThirdRunnable(listener, counter, total); }
  @Override
  public final void run() { SkuHandler.reportDownloadProgress(listener, counter, total); }
  
}
