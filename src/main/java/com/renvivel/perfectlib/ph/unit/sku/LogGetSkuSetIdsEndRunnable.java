/*
 * Shared RxJava action that logs the end of the ID-list fetch; used with doFinally, it runs after
 * success, error or disposal.
 */
package com.renvivel.perfectlib.ph.unit.sku;

final class LogGetSkuSetIdsEndRunnable implements io.reactivex.functions.Action {
  private static final LogGetSkuSetIdsEndRunnable INSTANCE = new LogGetSkuSetIdsEndRunnable();

  public static io.reactivex.functions.Action getInstance() {
    return INSTANCE;
  }

  private LogGetSkuSetIdsEndRunnable() {
  }

  @Override
  public final void run() {
    SkuSetUtils.logGetSkuSetIdsEnd();
  }
}
