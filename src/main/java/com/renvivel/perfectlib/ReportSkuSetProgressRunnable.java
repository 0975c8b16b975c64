/*
 * Runnable that calls SkuHandler.reportSkuSetProgress with a progress listener, a shared
 * AtomicInteger counter and a total captured at creation. Because the counter is shared by
 * reference, each run hands the method the live counter rather than a snapshot taken at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

import java.util.concurrent.atomic.AtomicInteger;

final class ReportSkuSetProgressRunnable implements Runnable { 
  private final ProgressListener listener;
  private final AtomicInteger counter;
  private final int total;

  private ReportSkuSetProgressRunnable(final ProgressListener listener, final AtomicInteger counter, final int total) {
    super();
    this.listener = listener;
    this.counter = counter;
    this.total = total;
  }
  
  public static Runnable create(final ProgressListener listener, final AtomicInteger counter, final int total) { return new ReportSkuSetProgressRunnable(listener, counter, total); }
  @Override
  public final void run() { com.renvivel.perfectlib.SkuHandler.reportSkuSetProgress(listener, counter, total); }
  
}
