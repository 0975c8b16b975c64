/*
 * Shared RxJava action that logs the end of queryAndSyncSkuSetList; used with doFinally, it runs
 * after success, error or disposal.
 */
package com.renvivel.perfectlib.ph.unit.sku;

final class LogSkuSetListEndRunnable implements io.reactivex.functions.Action {
  private static final LogSkuSetListEndRunnable INSTANCE = new LogSkuSetListEndRunnable();

  public static io.reactivex.functions.Action getInstance() {
    return INSTANCE;
  }

  private LogSkuSetListEndRunnable() {
  }

  @Override
  public final void run() {
    SkuSetUtils.logQuerySkuSetListEnd();
  }
}
