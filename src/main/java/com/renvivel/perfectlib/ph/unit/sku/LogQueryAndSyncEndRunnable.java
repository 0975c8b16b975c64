/*
 * Shared RxJava action that logs the end of queryAndSyncToDB; used with doFinally, it runs after
 * success, error or disposal.
 */
package com.renvivel.perfectlib.ph.unit.sku;

final class LogQueryAndSyncEndRunnable implements io.reactivex.functions.Action {
  private static final LogQueryAndSyncEndRunnable INSTANCE = new LogQueryAndSyncEndRunnable();

  public static io.reactivex.functions.Action getInstance() {
    return INSTANCE;
  }

  private LogQueryAndSyncEndRunnable() {
  }

  @Override
  public final void run() {
    SkuSetUtils.logQueryAndSyncEnd();
  }
}
